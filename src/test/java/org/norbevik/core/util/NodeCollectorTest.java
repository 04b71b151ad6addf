/*
 * Checks collecting leaf values from a node tree, where each filter argument selects node types at
 * one depth and -1 matches any type.
 */
package org.norbevik.core.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.norbevik.core.Node;
import org.norbevik.core.NodeGroup;

public class NodeCollectorTest {
	private static Node leaf(int type, String value) {
		return new Node(type, value, null);
	}

	private static Node branch(int type, Node... children) {
		return new Node(type, null, new NodeGroup(children));
	}

	private static Object[] values(Node[] nodes) {
		Object[] values = new Object[nodes.length];
		for (int i = 0; i < nodes.length; i++) {
			values[i] = nodes[i].getValue();
		}
		return values;
	}

	@Test
	public void collectsLeavesLevelByLevel() {
		NodeGroup root = new NodeGroup(
			leaf(1, "a"),
			branch(1, leaf(2, "b"), branch(2, leaf(3, "c"), leaf(4, "d")), leaf(3, "e")),
			branch(5, leaf(2, "f")),
			new Node(1, null, null));
		// A leaf that matches is kept even when deeper filters remain, as with "a"; once the
		// filters run out, every leaf below is taken; the childless node with a null value matches
		// type 1 yet adds nothing.
		assertArrayEquals(new Object[] {"a", "b", "c", "d", "e", "f"}, values(NodeCollector.collect(root, -1)));
		assertArrayEquals(new Object[] {"a", "b", "c", "d", "e"}, values(NodeCollector.collect(root, 1)));
		assertArrayEquals(new Object[] {"a", "b", "c", "d"}, values(NodeCollector.collect(root, 1, 2)));
		assertArrayEquals(new Object[] {"a", "b", "c"}, values(NodeCollector.collect(root, 1, 2, 3)));
		// A null group gives an empty array, not null.
		assertEquals(0, NodeCollector.collect(null, 1).length);
	}

	@Test
	public void searchesEachMatchingSiblingWithTheSameFilters() {
		NodeGroup root = new NodeGroup(
			branch(1, leaf(2, "x"), leaf(3, "y")),
			branch(1, leaf(2, "z"), leaf(3, "w")));
		// Both type-1 branches are searched with the next depth's filter, giving one value from
		// each.
		assertArrayEquals(new Object[] {"x", "z"}, values(NodeCollector.collect(root, 1, 2)));
	}
}
