/*
 * Holds one chain entry of an IntMap: a key, a value, a link to the next entry, and the map that
 * created it.
 */
package org.norbevik.core.util;

class IntMapNode {
	public int key;
	public Object value;
	public IntMapNode next;
	final IntMap outer;
	public IntMapNode(IntMap parent, int key, Object value) {
		outer = parent;
		this.key = key;
		this.value = value;
	}
}
