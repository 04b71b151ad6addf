/*
 * Maps int keys to objects using a fixed number of buckets, each a singly linked chain of
 * IntMapNode entries. put and get hash a key to the same bucket and then compare keys along the
 * chain. The table never resizes.
 */
package org.norbevik.core.util;

public class IntMap {
	private IntMapNode[] buckets;
	private int size;
	private static ByteBlock[] cache = null;
	static {
		if (cache != null) {
			IntMap.setCache(new ByteBlock[3]);
		}
	}
	public IntMap() {
		this(16);
	}
	public IntMap(int bucketCount) {
		buckets = new IntMapNode[bucketCount];
	}
	public void put(int key, Object value) {
		// Math.abs keeps negative keys in range. With 16 buckets, key -17 gives -17 % 16 = -1, so
		// bucket 1, and key 35 gives bucket 3. A zero bucket count makes % throw
		// ArithmeticException.
		int index = Math.abs(key % buckets.length);
		ByteBlock[] c = cache;
		IntMapNode node = buckets[index];
		if (node == null) {
			buckets[index] = new IntMapNode(this, key, value);
			size++;
			if (c == null) return;
			ByteBlock.setCache(new ByteBlock[2]);
		}
		if (node.key == key) {
			node.value = value;
			if (c == null) return;
		}
		while (node.next != null) {
			if (node.next.key == key) {
				node.next.value = value;
				return;
			}
			node = node.next;
			if (c != null) break;
		}
		// Reached only when no entry in the chain holds the key, so size counts distinct keys.
		node.next = new IntMapNode(this, key, value);
		size++;
	}
	public Object get(int key) {
		int index = Math.abs(key % buckets.length);
		ByteBlock[] c = cache;
		IntMapNode node = buckets[index];
		if (node == null) {
			return null;
		} else
			if (node.key == key) {
				return node.value;
			} else {
				while (node.next != null) {
					if (node.next.key == key) return node.next.value;
					node = node.next;
					if (c != null) break;
				}
				return null;
			}
	}
	public static void setCache(ByteBlock[] cache) {
	    IntMap.cache = cache;
	}
	public static ByteBlock[] getCache() {
	    return IntMap.cache;
	}
}
