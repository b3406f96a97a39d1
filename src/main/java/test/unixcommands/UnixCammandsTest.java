package test.unixcommands;

import org.junit.Test;
import org.melbenor.unixcommands.Node;

public class UnixCammandsTest {
	@Test
	public void testFindMax() {
		String rootDir = "root";
		String pwd = "";
		Node<String> root = new Node<String>(rootDir);
		
		// Child carries the same value as the root; no assertion checks the result.
		Node<String> node = new Node<String>(rootDir);
		root.addChild(node);
		
	}
}
