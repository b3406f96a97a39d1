package org.melbenor.unixcommands;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.melbenor.unixcommands.impl.Operations;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This is the main Class for Unix Command Execution on Tree Data Structure
 *
 */
public class UnixCommands {

	private static final Logger LOGGER = LoggerFactory.getLogger(Operations.class);

	public static void main(String[] args) throws IOException {
		createTree();
	}

	/**
	 * This is the main Method where Initial Tree Data Structure Creation Begins
	 * and Unix Commands Invocation begins
	 *
	 * @throws IOException
	 */
	private static void createTree() throws IOException {

		String rootDir = "root";
		String pwd = "";
		Node<String> root = new Node<String>(rootDir);
		// The child has the same path as the root, so this only makes sure the "root" folder
		// exists on disk.
		root.addChild(new Node<String>(rootDir));

		root.addChildFile(new Node<String>(rootDir + "/1.txt"));
		root.addChildFile(new Node<String>(rootDir + "/2.txt"));
		// pwd starts as the bare root name; every later path is built on it with the platform
		// separator.
		pwd = rootDir;

		String command = null;
		String operand = null;
		String dest = null;

		System.out.println("\n\nEnter your Command or Enter Exit for exit.\n");

		BufferedReader reader = new BufferedReader(new InputStreamReader(System.in));
		boolean whileCon = true;
		do {
			// Each line starts with no operand and no dest, so none is left over from an earlier
			// command.
			operand = null;
			dest = null;
			String input = reader.readLine();
			// The end of the input ends the loop, as Exit does.
			if (input == null) {
				break;
			}
			// Input without a space is taken whole as the command; a line of three words fills
			// command, operand and dest, and four or more words set only the command.
			if (input.contains(" ")) {
				String[] commArr = input.split("\\s+");
				if (commArr.length == 1) {
					command = commArr[0];
				} else if (commArr.length == 2) {
					command = commArr[0];
					operand = commArr[1];
				} else if (commArr.length == 3) {
					command = commArr[0];
					operand = commArr[1];
					dest = commArr[2];
				} else {
					command = commArr[0];
				}
			} else {
				command = input;
			}
			// mkdir, vi and rm need an operand, and cp, mv and "mkdir -p" a dest as well; a line
			// without them runs nothing.
			if (command.matches("mkdir|vi|cp|mv|rm")
					&& (operand == null || dest == null && (command.matches("cp|mv") || operand.equals("-p")))) {
				System.out.println("Invalid Command. Please enter Operand");
				continue;
			}

			switch (command) {
			case "mkdir":
				// With one operand, "mkdir x" passes no option; "mkdir -p a/b" passes "-p" as the
				// option and the path as dest.
				if (dest == null && !operand.equals("-p")) {
					Operations.mkdir(root, null, operand);
				} else {
					Operations.mkdir(root, operand, dest);
				}
				// After mkdir the working path returns to the root node's path.
				pwd = root.getData();
				break;
			case "vi":
				Operations.vi(root, operand);
				break;
			case "pwd":
				Operations.pwd(pwd);
				break;
			case "cd":
				pwd = Operations.cd(pwd, operand);
				// The root node is rebuilt at the new path, so mkdir and vi after cd create
				// entries inside the new directory.
				root = new Node<String>(pwd);
				pwd = root.getData();
				break;
			case "ls":
				Operations.ls(pwd);
				break;
			case "cp":
				Operations.cp(pwd, operand, dest);
				break;
			case "mv":
				Operations.mv(pwd, operand, dest);
				break;
			case "rm":
				Operations.rm(pwd, operand);
				break;
			case "tree":
				Operations.printTree(root, "-");
				break;
			default:
				if (command.equalsIgnoreCase("Exit")) {
					whileCon = false;
					System.out.println("Exited");
				} else {
					System.out.println("Command Not Found.");
				}
			}
		} while (whileCon);
	}
}
