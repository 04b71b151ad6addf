/*
 * Checks that a reader over a byte array decodes little-endian values and strings from a fixed
 * sample, stays inside an offset and length window, and throws EOFException at the window's end.
 */
package org.lorronia.reader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.EOFException;
import java.io.IOException;

import org.junit.Test;

public class ByteArrayReaderTest {
	/**
	 * Multi-byte values are stored low byte first, so 0x34,0x12 reads as 0x1234; the three chars
	 * take two bytes each, and 27 bytes are decoded before the last two.
	 */
	static final byte[] DATA = {
		(byte)0xF1, 0x34, 0x12, 0x78, 0x56, 0x34, (byte)0x92,
		1, 2, 3, 4, 5, 6, 7, (byte)0x88,
		'a', 0, 'b', 0, 'c', 0,
		'h', 'i', 0,
		'x', 'y', 'z',
		9, 8
	};

	/**
	 * The stream reader test reuses this sequence, so both readers must match it; readCString also
	 * consumes the NUL, which puts the position at 27.
	 */
	static void assertReadsData(DataReader reader) throws IOException {
		assertEquals(0xF1, reader.readUnsignedByte());
		assertEquals(0x1234, reader.readUnsignedShort());
		assertEquals(0x92345678, reader.readInt());
		assertEquals(0x8807060504030201L, reader.readLong());
		assertEquals("abc", reader.readChars(3));
		assertEquals("hi", reader.readCString());
		assertEquals("xyz", reader.readString(3));
		assertEquals(27, reader.getPosition());
		assertArrayEquals(new byte[] {9, 8}, reader.readRemaining());
		assertFalse(reader.hasRemaining());
	}

	@Test
	public void readsLittleEndianValues() throws Exception {
		assertReadsData(new ByteArrayReader(DATA));
	}

	@Test
	public void readsOnlyItsWindow() throws Exception {
		byte[] data = {0, 1, 2, 3, 4, 5};
		// Offset 2 and length 3 cover bytes 2, 3 and 4.
		ByteArrayReader reader = new ByteArrayReader(data, 2, 3);
		assertEquals(2, reader.readUnsignedByte());
		try {
			reader.readString(3);
			throw new AssertionError("read a string past the window");
		} catch (EOFException expected) {
		}
		// The failed three-byte read leaves the position unchanged, so both window bytes are still
		// returned.
		assertArrayEquals(new byte[] {3, 4}, reader.readRemaining());
		try {
			reader.readUnsignedByte();
			throw new AssertionError("read past the window");
		} catch (EOFException expected) {
		}
	}

	@Test(expected = IndexOutOfBoundsException.class)
	public void rejectsWindowPastTheArray() {
		// Offset 4 plus length 3 is 7, past the six-byte array.
		new ByteArrayReader(new byte[6], 4, 3);
	}
}
