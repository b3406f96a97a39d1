package org.melbenor.unixcommands;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.melbenor.unixcommands.impl.Operations;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class is Used for implementing Tree Structure and Directory Structure
 * with Parent Node and Children Nodes
 * 
 *
 * @param <T>
 */
public class Node<T> {

	private static final Logger LOGGER = LoggerFactory.getLogger(Operations.class);

	private T data = null;

	private List<Node<T>> children = new ArrayList<>();

	private Node<T> parent = null;

	public Node(T data) {
		this.data = data;
	}

	/**
	 * This Adds Child to Parent Node with Root Directory and its children with
	 * sub dirs
	 *
	 * 
	 * @param child
	 *            represents Node<String> child
	 * @return Node<String> child
	 */
	public Node<T> addChild(Node<T> child) {
		// The child's data is used as a file-system path, so adding a node also creates that
		// directory (and any missing parents) relative to the working directory.
		child.setParent(this);
		this.children.add(child);
		File theDir = new File(child.data + "");
		// if the directory does not exist, create it
		if (!theDir.exists()) {
			theDir.mkdirs();
		} else if (!child.data.equals("root")) {
			LOGGER.error(theDir.getName() + " Directory Already Exists!");
		}
		return child;
	}

	/**
	 * This Adds Child File to Parent Node with Root Directory and its
	 * children with sub dirs
	 *
	 * 
	 * @param child
	 *            represents Node<String> child
	 * @return Node<String> child
	 */
	public Node<T> addChildFile(Node<T> child) throws IOException {
		// The parent link is set before the child joins the list, the same order as addChild, so a
		// child in the list always knows its parent.
		child.setParent(this);
		this.children.add(child);
		File theFile = new File(child.data + "");
		// createNewFile returns false when the file exists; the two startup files are left out of
		// the error so a rerun stays quiet.
		if (!theFile.createNewFile() && (!child.data.equals("root/1.txt") && !child.data.equals("root/2.txt"))) {
			LOGGER.error(theFile.getName() + " File Already Exists!");
		}
		return child;
	}

	/**
	 * This Adds Children Structure to Parent Node with Root Directory and its
	 * children with sub dirs
	 *
	 * 
	 * @param childrens
	 *            represents Node<String> child
	 * @return List<Node<String> childrens
	 */
	public List<Node<T>> addChildren(List<Node<T>> childrens) {
		// Every node gets its parent and its folder before the whole list joins the children, so
		// the list is fully prepared before it is attached.
		childrens.forEach(each -> each.setParent(Node.this));
		childrens.forEach(each -> createChildFolders(each.data));
		this.children.addAll(childrens);
		return childrens;
	}

	/**
	 * This Helps in Creating Directory Structure for Tree in Local System with
	 * Root Directory and its children with sub dirs
	 *
	 * 
	 * @param child
	 * @return child
	 */
	public T createChildFolders(T child) {
		// mkdirs creates missing intermediate folders, so "root/a/b" works even when "root/a" is
		// absent; an existing folder is left untouched.
		File theDir = new File(child + "");
		// if the directory does not exist, create it
		if (!theDir.exists()) {
			theDir.mkdirs();
		}
		return child;
	}

	/**
	 * This Returns Children Structure for Parent Node with Root Directory and
	 * its children with sub dirs
	 *
	 * @return List<Node<String> childrens
	 */
	public List<Node<T>> getChildren() {
		// This returns the live list, so changes made by the caller change this node's children.
		return this.children;
	}

	/**
	 * This Returns the Data held by this Node
	 *
	 * @return the data of this node
	 */
	public T getData() {
		return this.data;
	}

	/**
	 * This Sets the Data held by this Node
	 *
	 * 
	 * @param data
	 *            represents the data of this node
	 */
	public void setData(T data) {
		this.data = data;
	}

	/**
	 * This Sets Parent Node Structure for Parent Node with Root Directory and
	 * its children with sub dirs
	 *
	 * 
	 * @param parent
	 *            represents parent Node Structure
	 */
	private void setParent(Node<T> parent) {
		this.parent = parent;
	}

	/**
	 * This Gets Parent Node Structure for Parent Node with Root Directory and
	 * its children with sub dirs
	 *
	 * 
	 * @return parent Node Structure
	 */
	public Node<T> getParent() {
		return this.parent;
	}
}
