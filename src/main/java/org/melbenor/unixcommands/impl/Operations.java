package org.melbenor.unixcommands.impl;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.FileTime;
import java.nio.file.attribute.UserPrincipal;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

import org.melbenor.unixcommands.Node;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class has Unix commands implementation on Tree Data Structure
 *
 */
public class Operations {

	private static final Logger LOGGER = LoggerFactory.getLogger(Operations.class);

	/**
	 * This Creates Directory at User Requested pwd Command. 
	 * Example. root or
	 * root/folder1/folder2
	 *
	 * @param root
	 * @param option
	 * @param newDir
	 */
	public static void mkdir(Node<String> root, String option, String newDir) {
		LOGGER.info("Entered into mkdir");
		// A plain name, or any path without "/", becomes one folder under the root node's path.
		if (option == null || !option.contains("-p") || !newDir.contains("/")) {
			root.addChild(new Node<String>(root.getData() + File.separator + newDir));
		} else {
			List<Node<String>> children = new ArrayList<>();
			if (option.contains("-p") && newDir.contains("/")) {
				// Each segment is joined to the previous one, so "a/b" under "root" gives the
				// nodes "root/a" and "root/a/b".
				String[] recPatharr = newDir.split("/");
				String subParent = root.getData();
				for (String recPathFile : recPatharr) {
					subParent = subParent + File.separator + recPathFile;
					children.add(new Node<String>(subParent));
				}
				root.addChildren(children);
			} else {
				System.out.println("Recuresive Folder Creation should contains with /.");
			}
		}
		System.out.println("Folder Created!");
		LOGGER.info("Exited into mkdir");
	}

	/**
	 * This Removes Directory at User Requested pwd Command. 
	 * Example. root or
	 * root/folder1/folder2
	 *
	 * @param pwd
	 * @param rmDir
	 */
	public static void rm(String pwd, String rmDir) {
		LOGGER.info("Entered into rm");
		String destination = "";
		// A "/" path that names "root" is treated as given from the start; other "/" paths are
		// resolved under pwd. With pwd "root", "x/y" becomes "root/x/y" on a "/" platform.
		if (rmDir.contains("/") && rmDir.contains("root")) {
			// quoteReplacement stops a "\" separator from being read as an escape in the
			// replacement text.
			destination = rmDir.replaceAll("/", Matcher.quoteReplacement(File.separator));
		} else if (rmDir.contains("/") && !rmDir.contains("root")) {
			destination = rmDir.replaceAll("/", Matcher.quoteReplacement(File.separator));
			destination = pwd + File.separator + destination;
		} else {
			destination = pwd + File.separator + rmDir;
		}

		if (remove(destination)) {
			System.out.println("Folder or File Removed!");
		} else {
			System.out.println("Folder or File Not Exists For Remove!");
		}
		LOGGER.info("Exited into rm");
	}

	/**
	 * This Prints path at User Requested pwd Command. 
	 * Example. root or
	 * root/folder1/folder2
	 *
	 * @param pwd
	 */
	public static void pwd(String pwd) {
		LOGGER.info("Entered into pwd");
		Path currentRelativePath = Paths.get(pwd);
		System.out.println(currentRelativePath);
		LOGGER.info("Exited into pwd");
	}

	/**
	 * This Returns Change Directory at User Requested pwd Command. Example.
	 * root or root/folder1/folder2
	 *
	 * @param pwd
	 * @param pos
	 */
	public static String cd(String pwd, String pos) {
		String oPwd = pwd;
		LOGGER.info("Entered into cd");
		Path currentRelativePath = Paths.get(pwd);
		String sep = File.separator;
		// ".." drops the last segment: "root/a/b" becomes "root/a". A path with no separator stays
		// as it is.
		if (pos != null && pos.equals("..")) {
			int sepPos = pwd.lastIndexOf(sep);
			// stay in place when there is no parent to go to
			if (sepPos >= 0) {
				pwd = pwd.substring(0, sepPos);
			}
			// The existence check is on the literal "..", which is looked up against the process
			// working directory, not against pwd.
			File theDir = new File(pos);
			if (theDir.exists()) {
				currentRelativePath = Paths.get(pwd);
			} else {
				currentRelativePath = Paths.get(oPwd);
				System.out.println(oPwd + " Not a Directory!");
			}
			System.out.println("Directory Changed!");
		} else if (pos != null && pos.contains("../")) {
			// Only the exact text "../../" is handled: two segments are dropped, so "root/a/b"
			// becomes "root". Any other form with "../" is rejected.
			if (pos.equals("../../")) {
				int sepPos = pwd.lastIndexOf(sep);
				if (sepPos >= 0) {
					pwd = pwd.substring(0, sepPos);
				}
				sepPos = pwd.lastIndexOf(sep);
				if (sepPos >= 0) {
					pwd = pwd.substring(0, sepPos);
				}
				File theDir = new File(pos);
				if (theDir.exists()) {
					currentRelativePath = Paths.get(pwd);
				} else {
					currentRelativePath = Paths.get(oPwd);
					System.out.println(oPwd + " Not a Directory!");
				}
				System.out.println("Directory Changed!");
			} else {
				LOGGER.info("Invalid Command. Please enter Operand");
			}
		} else if (pos != null && !pos.isEmpty()) {
			if (pos.contains("/") && pos.contains("root")) {
				pos = pos.replaceAll("/", Matcher.quoteReplacement(File.separator));
			} else if (pos.contains("/") && !pos.contains("root")) {
				// A relative path with "/" is resolved under pwd after the separators are changed
				// to the platform's.
				pos = pwd + File.separator + pos.replaceAll("/", Matcher.quoteReplacement(File.separator));
			} else {
				pos = pwd + File.separator + pos;
			}
			File theDir = new File(pos);
			// The move happens only if the target exists; otherwise the old path is returned.
			if (theDir.exists()) {
				currentRelativePath = Paths.get(pos);
				System.out.println("Directory Changed!");
			} else {
				System.out.println(pos + " Not Exists");
			}
		} else {
			LOGGER.info("Invalid Command. Please enter Operand");
		}
		LOGGER.info("Exited into cd");
		// With an invalid operand the result is pwd itself, so the caller keeps its place.
		return currentRelativePath.toString();
	}

	/**
	 * This Creates File at User Requested pwd Command. Example. root or
	 * root/folder1/folder2
	 *
	 * @param root
	 * @param newDir
	 * @throws IOException
	 */
	public static void vi(Node<String> root, String newDir) throws IOException {
		LOGGER.info("Entered into vi");
		try {
			root.addChildFile(new Node<String>(root.getData() + File.separator + newDir));
			System.out.println("File Created!");
		} catch (IOException e) {
			System.out.println(e);
		}
		LOGGER.info("Exited into vi");
	}

	/**
	 * This Lists Files and Directories at User Requested pwd Command. Example.
	 * root or root/folder1/folder2
	 *
	 * @param pwd
	 * @throws IOException
	 */
	public static void ls(String pwd) throws IOException {
		LOGGER.info("Entered into ls");
		File theDir = new File(pwd);
		// list() returns names only, so each one is joined with pwd to get a full path for size,
		// owner and time; it returns null when pwd is no longer a directory.
		String[] names = theDir.list();
		if (names == null) {
			System.out.println(pwd + " Not Exists");
			names = new String[0];
		}
		for (String name : names) {
			Path path = Paths.get(pwd + File.separator + name);
			long size = Files.size(path);
			FileTime lastModifiedTime = Files.getLastModifiedTime(path);
			UserPrincipal owner = Files.getOwner(path);
			System.out.println(name + " | " + size + " | " + owner + " | " + lastModifiedTime);
		}
		LOGGER.info("Exited into ls");
	}

	/**
	 * This Copy Files at User Requested pwd Command. Example. root or
	 * root/folder1/folder2
	 *
	 * @param pwd
	 * @param source
	 * @param dest
	 */
	public static void cp(String pwd, String source, String dest) {
		LOGGER.info("Entered into cp");
		try {
			String destination = "";
			// The destination is worked out by the same rule as rm, and is expected to be a
			// directory.
			if (dest.contains("/") && dest.contains("root")) {
				destination = dest.replaceAll("/", Matcher.quoteReplacement(File.separator));
			} else if (dest.contains("/") && !dest.contains("root")) {
				destination = dest.replaceAll("/", Matcher.quoteReplacement(File.separator));
				destination = pwd + File.separator + destination;
			} else {
				destination = pwd + File.separator + dest;
			}
			Path sourcePath = Paths.get(pwd + File.separator + source);
			Path destPath = Paths.get(destination);
			// The copy keeps the source's file name inside the destination directory, so "cp 1.txt
			// a" writes "pwd/a/1.txt". Both streams are closed even when opening or copying fails.
			try (InputStream in = new FileInputStream(sourcePath + "");
					OutputStream out = new FileOutputStream((destPath + "") + File.separator + source)) {
				byte[] buf = new byte[1024];
				int len;
				// read returns -1 at the end, and the loop writes only the len bytes read each
				// time, so the last partial block is not padded.
				while ((len = in.read(buf)) > 0) {
					out.write(buf, 0, len);
				}
			}
			System.out.println("File Copied");
		} catch (IOException e) {
			System.out.println(e);
		}
		LOGGER.info("Exited into cp");
	}

	/**
	 * This Move Files at User Requested pwd Command. Example. root or
	 * root/folder1/folder2
	 *
	 * @param pwd
	 * @param source
	 * @param dest
	 * @throws IOException
	 */
	public static void mv(String pwd, String source, String dest) throws IOException {
		LOGGER.info("Entered into mv");
		try {
			String destination = "";
			if (dest.contains("/") && dest.contains("root")) {
				destination = dest.replaceAll("/", Matcher.quoteReplacement(File.separator));
			} else if (dest.contains("/") && !dest.contains("root")) {
				destination = dest.replaceAll("/", Matcher.quoteReplacement(File.separator));
				destination = pwd + File.separator + destination;
			} else {
				destination = pwd + File.separator + dest;
			}
			Path sourcePath = Paths.get(pwd + File.separator + source);
			Path destPath = Paths.get(destination);
			try (InputStream in = new FileInputStream(sourcePath + "");
					OutputStream out = new FileOutputStream((destPath + "") + File.separator + source)) {
				byte[] buf = new byte[1024];
				int len;
				while ((len = in.read(buf)) > 0) {
					out.write(buf, 0, len);
				}
			}
			// The source is removed only after the copy finishes; a failure in the copy jumps to
			// the catch and the source stays.
			rm(pwd, source);
			System.out.println("Folder or File Moved!");
		} catch (IOException e) {
			System.out.println(e);
		}
		LOGGER.info("Exited into mv");
	}

	/**
	 * This Removes All Files and Directories at the given path.
	 *
	 * @param dest
	 */
	public static boolean remove(String dest) {
		return recursiveDelete(new File(dest));
	}

	/**
	 * This Removes Nested All Files and Directories at the given path.
	 *
	 * @param file
	 */
	public static boolean recursiveDelete(File file) {
		// to end the recursive loop
		if (!file.exists())
			return false;

		// if directory, go inside and call recursively
		if (file.isDirectory()) {
			// Contents are deleted first, because delete only removes a directory that is empty.
			for (File f : file.listFiles()) {
				// call recursively
				recursiveDelete(f);
			}
		}
		// call delete to delete files and empty directory; a directory whose contents could not all
		// be deleted is not empty, so its delete fails too
		return file.delete();
	}

	/**
	 * This Prints Tree Directory at User Requested pwd Command. Example. root or
	 * root/folder1/folder2
	 *
	 * @param node
	 * @param appender
	 */
	public static <T> void printTree(Node<T> node, String appender) {
		LOGGER.info("Entered into printTree");
		String folderName = node.getData() + "";
		String[] folderNames = folderName.split("\\/");
		// Only the last segment after "/" is printed, so "root/a/b" shows as "b".
		String folder = folderNames[folderNames.length - 1];
		System.out.println(appender + folder);
		// The indent doubles at each level: "-" becomes "--" and then "----".
		node.getChildren().forEach(each -> printTree(each, appender + appender));
		LOGGER.info("Exited into printTree");
	}
}
