/*
 * Checks the text form of a parsed one-row table: each record field sits on its own line, named in
 * order, with numbers shown in decimal and ending in hex, and the table's text starts with its
 * header and contains the row's text.
 */
package org.norbevik.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.lorronia.reader.ByteArrayReader;
import org.norbevik.core.table.Table;

public class ObjectDumperTest {
	@Test
	public void describesEachFieldOnItsOwnLine() throws Exception {
		byte[] data = {1, 0, 0, 0, 1, 0, (byte)0xAB, 4, 5, 6, 1, 2, 3, 4, 1, 0, 0, 0, 0x34, 0x12};
		Table table = Table.parse(new ByteArrayReader(data));
		String row = table.getRecord(0).toString();
		String[] lines = row.split("\n");
		String[] names = {"kind", "value", "width", "height", "x", "y", "flags", "size"};
		assertEquals(names.length, lines.length);
		for (int i = 0; i < names.length; i++) {
			assertTrue(lines[i], lines[i].startsWith(names[i]));
		}
		// 0xAB is 171 and 0x1234 is 4660, so each line carries both forms of the same value.
		assertTrue(lines[0], lines[0].contains("171") && lines[0].endsWith("ab"));
		assertTrue(lines[7], lines[7].contains("4660") && lines[7].endsWith("1234"));
		String described = table.toString();
		assertTrue(described, described.startsWith("version"));
		assertTrue(described, described.contains("records") && described.contains(row));
	}
}
