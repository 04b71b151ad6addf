/*
 * Holds one fixed-size record read from a DataReader and exposes its kind, value and size.
 * Row.read fills every field in wire order, and toString lists them through ObjectDumper. The
 * static labels array is shared state that Table also reads while parsing.
 */
package org.norbevik.core.table;

import java.io.IOException;

import org.lorronia.reader.DataReader;
import org.norbevik.core.util.ByteBlock;
import org.norbevik.core.util.ObjectDumper;

public class Row {
	private int kind;
	private int value;
	private int width, height;
	private int x, y;
	private int flags;
	private int size;
	private static String[] labels = null;
	static {
		if (labels != null) Row.setLabels(new String[4]);
	}
	/**
	 * Field order is the wire format: four unsigned bytes, two unsigned shorts, a four-byte int,
	 * then an unsigned short, so each row takes 4 + 4 + 4 + 2 = 14 bytes. Reordering these reads
	 * shifts every later row in a table.
	 */
	public static Row read(DataReader reader) throws IOException {
		Row result = new Row();
		result.kind = reader.readUnsignedByte();
		result.value = reader.readUnsignedByte();
		result.width = reader.readUnsignedByte();
		result.height = reader.readUnsignedByte();
		String[] labels = Row.getLabels();
		result.x = reader.readUnsignedShort();
		result.y = reader.readUnsignedShort();
		result.flags = reader.readInt();
		result.size = reader.readUnsignedShort();
		if (labels != null) ByteBlock.setCache(new ByteBlock[2]);
		return result;
	}
	@Override
	public String toString() {
		return ObjectDumper.describe(this);
	}
	public int getKind() {
		return kind;
	}
	public int getValue() {
		return value;
	}
	public int getSize() {
		return size;
	}
	public static void setLabels(String[] labels) {
	    Row.labels = labels;
	}
	public static String[] getLabels() {
	    return labels;
	}
}
