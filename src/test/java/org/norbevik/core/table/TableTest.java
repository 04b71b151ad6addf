/*
 * Parses a two-row sample table from bytes and from a reader, and checks unsigned field values,
 * that all input is consumed, and that truncated input raises EOFException.
 */
package org.norbevik.core.table;

import static org.junit.Assert.assertEquals;

import java.io.EOFException;
import java.util.Arrays;

import org.junit.Test;
import org.lorronia.reader.ByteArrayReader;

public class TableTest {
	/**
	 * Laid out as a six-byte header line and one fourteen-byte line per row; each row ends with a
	 * little-endian size, so 0x34,0x12 gives 0x1234.
	 */
	static final byte[] TABLE = {
		1, 0, 2, 0, 2, 0,
		(byte)0xAB, 4, 5, 6, 1, 2, 3, 4, 1, 0, 0, 0, 0x34, 0x12,
		7, (byte)0xFF, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, (byte)0xFF, (byte)0xFF
	};

	@Test
	public void parsesHeaderAndRows() throws Exception {
		Table table = Table.parse(TABLE);
		assertEquals(2, table.getRecordCount());
		assertEquals(0xAB, table.getRecord(0).getKind());
		assertEquals(4, table.getRecord(0).getValue());
		assertEquals(0x1234, table.getRecord(0).getSize());
		assertEquals(7, table.getRecord(1).getKind());
		assertEquals(0xFF, table.getRecord(1).getValue());
		// 0xFF and 0xFF,0xFF come back as 255 and 65535, which shows these fields are read
		// unsigned.
		assertEquals(0xFFFF, table.getRecord(1).getSize());
	}

	@Test
	public void parsesFromAnyReader() throws Exception {
		ByteArrayReader reader = new ByteArrayReader(TABLE);
		Table table = Table.parse(reader);
		assertEquals(2, table.getRecordCount());
		assertEquals(0xFFFF, table.getRecord(1).getSize());
		assertEquals(TABLE.length, reader.getPosition());
	}

	@Test(expected = EOFException.class)
	public void rejectsACutOffTable() throws Exception {
		// Dropping the final byte cuts the second row's size short, and the EOFException
		// propagates out of parse.
		Table.parse(Arrays.copyOf(TABLE, TABLE.length - 1));
	}
}
