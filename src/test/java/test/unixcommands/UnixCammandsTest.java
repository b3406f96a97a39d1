/*
 * End-to-end JUnit tests for the unix-commands program: each test feeds a script of command lines
 * to main through run, captures what main prints, then checks the printed lines and the files left
 * under the "root" folder on disk. Every script ends with "Exit", and the exit test expects
 * "Exited" as the last printed line. Node and the commands write real folders relative to the
 * working directory, so tests share disk state that the @Before method clears.
 */
package test.unixcommands;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.melbenor.unixcommands.Node;
import org.melbenor.unixcommands.UnixCommands;
import org.melbenor.unixcommands.impl.Operations;

public class UnixCammandsTest {

	@Before
	public void removeRoot() {
		// Deletes the root tree before each test so folders and files made by an earlier test
		// cannot satisfy or break a later assertion.
		Operations.remove("root");
	}

	/**
	 * This Runs the program with the given lines as typed input and returns
	 * what it printed, a line each.
	 */
	private static List<String> run(String... lines) throws IOException {
		// Keeps the real stdout so the finally block can restore it even if main throws; System.in
		// is not restored, and each run replaces it.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Joins the lines and adds a trailing newline so the last command also ends like typed
		// input, e.g. run("pwd", "Exit") supplies "pwd\nExit\n".
		System.setIn(new ByteArrayInputStream((String.join("\n", lines) + "\n").getBytes(StandardCharsets.UTF_8)));
		// Autoflush makes printed lines reach the buffer before it is read.
		System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
		try {
			UnixCommands.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		// \R matches any line break, so "\r\n" output splits the same as "\n".
		return Arrays.asList(printed.toString(StandardCharsets.UTF_8).split("\\R"));
	}

	@Test
	public void addChildMakesFolderAndKeepsChild() {
		String rootDir = "root";
		// The root node and its child both carry the name "root", and adding the child is expected
		// to create that folder on disk.
		Node<String> root = new Node<String>(rootDir);
		
		Node<String> node = new Node<String>(rootDir);
		root.addChild(node);
		
		assertTrue(new File(rootDir).isDirectory());
		assertTrue(root.getChildren().contains(node));
	}

	@Test
	public void startMakesRootAndUnknownCommandAndExitAnswer() throws IOException {
		// "dir" is not a known command, and the file checks show that starting the program seeds
		// root with 1.txt and 2.txt.
		List<String> out = run("dir", "Exit");
		assertTrue(out.contains("Enter your Command or Enter Exit for exit."));
		assertTrue(new File("root/1.txt").isFile());
		assertTrue(new File("root/2.txt").isFile());
		assertTrue(out.contains("Command Not Found."));
		assertEquals("Exited", out.get(out.size() - 1));
	}

	@Test
	public void mkdirMakesOneFolder() throws IOException {
		List<String> out = run("mkdir a b c", "mkdir a", "Exit");
		assertTrue(out.contains("Invalid Command. Please enter Operand"));
		assertTrue(out.contains("Folder Created!"));
		assertTrue(new File("root/a").isDirectory());
	}

	@Test
	public void mkdirWithOptionPMakesEachFolderOfThePath() throws IOException {
		run("mkdir -p a/b", "Exit");
		assertTrue(new File("root/a/b").isDirectory());
	}

	@Test
	public void viMakesFile() throws IOException {
		// Only f.txt is checked; the vi into the missing folder nodir has no asserted outcome.
		List<String> out = run("vi nodir/g.txt", "vi f.txt", "Exit");
		assertTrue(out.contains("File Created!"));
		assertTrue(new File("root/f.txt").isFile());
	}

	@Test
	public void pwdPrintsRoot() throws IOException {
		assertTrue(run("pwd", "Exit").contains("root"));
	}

	@Test
	public void cdMovesDownAndUpAndKeepsPlaceForMissingFolder() throws IOException {
		List<String> out = run("mkdir -p a/b", "cd a/b", "pwd", "cd ..", "pwd", "cd b", "cd ../../", "pwd", "cd zzz", "pwd",
				"Exit");
		// The filter keeps only pwd output, which starts with root and has no spaces. After "cd
		// b", "cd ../../" climbs two levels to root, and "cd zzz" fails, so pwd still prints root.
		assertEquals(Arrays.asList("root/a/b", "root/a", "root", "root"), out.stream()
				.filter(line -> line.startsWith("root") && !line.contains(" ")).toList());
		assertTrue(out.contains("root/zzz Not Exists"));
	}

	@Test
	public void lsPrintsRowForEachEntry() throws IOException {
		List<String> out = run("mkdir a", "ls", "Exit");
		for (String name : new String[] { "1.txt", "2.txt", "a" }) {
			// \Q and \E quote the name so the dot in 1.txt matches literally; a row is the name, a
			// number and two non-blank fields separated by " | ".
			assertTrue(name, out.stream().anyMatch(line -> line.matches("\\Q" + name + "\\E \\| \\d+ \\| \\S+ \\| \\S+")));
		}
	}

	@Test
	public void cpCopiesBytesIntoFolder() throws IOException {
		Files.createDirectories(Paths.get("root"));
		byte[] text = "some text\n".getBytes(StandardCharsets.UTF_8);
		// Known bytes let the copy be compared byte for byte.
		Files.write(Paths.get("root/1.txt"), text);
		assertTrue(run("mkdir a", "cp 1.txt a", "Exit").contains("File Copied"));
		assertArrayEquals(text, Files.readAllBytes(Paths.get("root/a/1.txt")));
	}

	@Test
	public void commandAfterCpTakesNoLeftOverDestination() throws IOException {
		// The check passes only if "mkdir d" still creates d after the cp.
		run("mkdir a", "vi x.txt", "cp x.txt a", "mkdir d", "Exit");
		assertTrue(new File("root/d").isDirectory());
	}

	@Test
	public void mvMovesFileAndSaysMovedOnlyWhenItDid() throws IOException {
		List<String> out = run("mkdir a", "vi m.txt", "mv m.txt a", "mv nope.txt a", "Exit");
		assertTrue(new File("root/a/m.txt").isFile());
		assertFalse(new File("root/m.txt").exists());
		// Exactly one message, because the mv of the missing nope.txt must print an exception line
		// instead.
		assertEquals(1, out.stream().filter("Folder or File Moved!"::equals).count());
		assertTrue(out.stream().anyMatch(line -> line.contains("FileNotFoundException")));
	}

	@Test
	public void rmRemovesFolderWithContentAndSaysWhenMissing() throws IOException {
		List<String> out = run("rm", "mkdir -p a/b", "rm a", "rm nope", "Exit");
		assertTrue(out.contains("Invalid Command. Please enter Operand"));
		assertFalse(new File("root/a").exists());
		assertTrue(out.contains("Folder or File Removed!"));
		assertTrue(out.contains("Folder or File Not Exists For Remove!"));
	}

	@Test
	public void treePrintsNodesWithDoublingIndent() throws IOException {
		List<String> out = run("mkdir a", "vi f.txt", "tree", "Exit");
		assertTrue(out.containsAll(Arrays.asList("-root", "--a", "--f.txt")));
	}
}
