/*
 * Holds an int type, any value and a child group, all set only in the constructor; the tests build
 * leaves with null children.
 */
package org.norbevik.core;

public class Node {
	private int type;
	private Object value;
	private NodeGroup children;

	public Node(int type, Object value, NodeGroup children) {
		this.type = type;
		this.value = value;
		this.children = children;
	}
	public int getType() {
		return type;
	}
	public Object getValue() {
		return value;
	}
	public NodeGroup getChildren() {
		return children;
	}
}
