/*
 * Runs the shared byte sample through the stream reader, then checks stream-specific behaviour: no
 * read-ahead over a buffered stream, looping over short reads, forward-only seeking, and
 * fixed-length strings cut at a NUL.
 */
package org.lorronia.reader;

import static org.junit.Assert.assertEquals;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.IOException;

import org.junit.Test;

public class StreamReaderTest {
	@Test
	public void readsLittleEndianValuesFromBytes() throws Exception {
		StreamReader reader = new StreamReader(ByteArrayReaderTest.DATA);
		ByteArrayReaderTest.assertReadsData(reader);
		try {
			reader.readUnsignedByte();
			throw new AssertionError("read past the end");
		} catch (EOFException expected) {
		}
	}

	@Test
	public void usesABufferedStreamAsItIs() throws Exception {
		BufferedInputStream input = new BufferedInputStream(new ByteArrayInputStream(new byte[] {1, 2, 3}));
		StreamReader reader = new StreamReader(input);
		assertEquals(1, reader.readUnsignedByte());
		// The wrapped stream still yields the second byte, so the reader did not read ahead into a
		// buffer of its own.
		assertEquals(2, input.read());
	}

	@Test
	public void readsABlockDeliveredInShortReads() throws Exception {
		// Each read returns at most one byte and available reports none, so readString(3) must
		// keep reading until all three bytes arrive.
		StreamReader reader = new StreamReader(new ByteArrayInputStream(new byte[] {'a', 'b', 'c'}) {
			@Override
			public synchronized int read(byte[] b, int off, int len) {
				return super.read(b, off, Math.min(len, 1));
			}

			@Override
			public synchronized int available() {
				return 0;
			}
		});
		assertEquals("abc", reader.readString(3));
	}

	@Test
	public void skipsAndSeeksForwardOnly() throws Exception {
		StreamReader reader = new StreamReader(new ByteArrayInputStream(new byte[] {0, 1, 2, 3, 4, 5, 6}));
		reader.skip(2);
		assertEquals(2, reader.readUnsignedByte());
		// seek takes an absolute position: from 3 it moves forward to 5, and seeking back to 1
		// fails.
		reader.seek(5);
		assertEquals(5, reader.readUnsignedByte());
		try {
			reader.seek(1);
			throw new AssertionError("seek backwards");
		} catch (IOException expected) {
		}
	}

	@Test
	public void readStringStopsAtTheFirstNul() throws Exception {
		StreamReader reader = new StreamReader(new byte[] {'a', 'b', 0, 'c', 7});
		// readString(4) consumes all four bytes even though the text ends at the NUL after "ab".
		assertEquals("ab", reader.readString(4));
		assertEquals(4, reader.getPosition());
		assertEquals(7, reader.readUnsignedByte());
	}
}
