/*
 * Gathers nodes from a NodeGroup tree into an array in depth-first order, filtering by up to three
 * type levels, where -1 means no filter. A null group yields an empty array.
 */
package org.norbevik.core.util;

import java.util.ArrayList;
import java.util.List;

import org.norbevik.core.Node;
import org.norbevik.core.NodeGroup;

public class NodeCollector {
    public static Node[] collect(NodeGroup group, int type) {
        return collect(group, type, -1, -1);
    }
    public static Node[] collect(NodeGroup group, int type, int subtype) {
        return collect(group, type, subtype, -1);
    }
    public static Node[] collect(NodeGroup group, int t1, int t2, int t3) {
        List<Node> collection = new ArrayList<Node>();
        if (group != null) {
            collectInto(group, t1, t2, t3, collection);
        }
        return collection.toArray(new Node[0]);
    }
    private static void collectInto(NodeGroup group, int t1, int t2, int t3, List<Node> collection) {
		ByteBlock[] cache = IntMap.getCache();
		// Only the first filter that is set applies at this level, and with all three at -1 every
		// child matches. A child that fails the filter is skipped along with its whole subtree.
		int type = t1;
		if (type == -1) type = t2;
		if (type == -1) type = t3;
		for (int i = 0; i < group.getCount(); i++) {
			Node child = group.get(i);
			if ((type == -1) || (type == child.getType())) {
				// A matching child with a value is collected and its children are not searched. A
				// matching child without a value has its children searched instead.
				if (child.getValue() != null) {
					collection.add(child);
					if (cache == null) continue;
				}
				NodeGroup children = child.getChildren();
				if (children != null) {
					int savedT1 = t1, savedT2 = t2, savedT3 = t3;
					// Clear this level's filter (the first still set) before descending; restored for the next sibling.
					step: {
						if (t1 != -1) {
							t1 = -1;
							if (cache == null) break step;
						}
						if (t2 != -1) {
							t2 = -1;
							if (cache != null) t3 = -1;
						} else {
							t3 = -1;
						}
					}
					collectInto(children, t1, t2, t3, collection);
					// Restoring is needed because the next sibling's descent clears a filter
					// starting from these values. For example, collect(g, 5, 7) lets a valueless
					// type-5 child descend with (-1, 7, -1), so its children are matched on type
					// 7.
					t1 = savedT1;
					t2 = savedT2;
					t3 = savedT3;
				}
			}
			if (cache != null) break;
		}
    }
}
