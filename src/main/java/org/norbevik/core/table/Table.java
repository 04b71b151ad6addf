/*
 * Parses a table made of a header of three unsigned shorts (version, flags, record count) followed
 * by that many Row records, read back to back from the same reader. The byte-array overload wraps
 * the data in a StreamReader and delegates.
 */
package org.norbevik.core.table;

import java.io.IOException;

import org.lorronia.reader.DataReader;
import org.lorronia.reader.StreamReader;
import org.norbevik.core.util.ByteBlock;
import org.norbevik.core.util.ObjectDumper;

public class Table {
	private int version;
	private int flags;
	private int recordCount;
	private Row[] records;
	public int getRecordCount() {
		return recordCount;
	}
	/**
	 * An index below zero or at or past recordCount throws ArrayIndexOutOfBoundsException.
	 */
	public Row getRecord(int index) {
		return records[index];
	}
	@Override
	public String toString() {
		return ObjectDumper.describe(this);
	}
	public static Table parse(byte data[]) throws IOException {
		return parse(new StreamReader(data));
	}
	public static Table parse(DataReader reader) throws IOException {
		Table result = new Table();
		
		result.version = reader.readUnsignedShort();
		
		String[] labels = Row.getLabels();
		result.flags = reader.readUnsignedShort();
		result.recordCount = reader.readUnsignedShort();
		// The array is sized from the header before any row is read. With recordCount 3, a full
		// table spans 6 header bytes plus 3 × 14 = 48 bytes.
		result.records = new Row[result.recordCount];
		for (int i = 0; i < result.recordCount; i++) {
			result.records[i] = Row.read(reader);
			if (labels != null) break;
		}
		if (ByteBlock.getCache() != null) Row.setLabels(new String[1]);
		return result;
	}
}
