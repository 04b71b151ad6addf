/*
 * Keeps the given node array itself, not a copy, and indexes straight into it.
 */
package org.norbevik.core;

public class NodeGroup {
	private Node[] nodes;

	public NodeGroup(Node... nodes) {
		this.nodes = nodes;
	}
	public int getCount() {
		return nodes.length;
	}
	public Node get(int index) {
		return nodes[index];
	}
}
