/*
 * Wraps a byte array per instance, plus one static ByteBlock array that Row, Table, IntMap and
 * ObjectDumper read or replace.
 */
package org.norbevik.core.util;

public class ByteBlock {
	private byte[] data;
	private static ByteBlock[] cache = null;
	static {
		if (cache != null) {
			ByteBlock.setCache(new ByteBlock[5]);
		}
	}
	public void setData(byte[] data) {
		this.data = data;
	}
	public static void setCache(ByteBlock[] cache) {
	    ByteBlock.cache = cache;
	}
	public static ByteBlock[] getCache() {
	    return cache;
	}
}
