/*
 * Reads little-endian binary values from a window of a byte array that begins at offset and spans
 * end bytes, with position counted from the start of that window. Every multi-byte read is built
 * from readUnsignedByte, so each byte is checked against the window end. A short read therefore
 * throws EOFException partway through, leaving position past the bytes already consumed. Block and
 * string reads copy straight from the array, while seek and skip move position with no check.
 */
package org.lorronia.reader;

import java.io.EOFException;
import java.io.IOException;
import java.util.Arrays;

public class ByteArrayReader implements DataReader {
	private byte[] data;
	private int position;
	/**
	 * Index in data where the readable window begins; it is added to position for every array
	 * access.
	 */
	private int offset;
	/**
	 * Length of the window, not an absolute index: position is compared against it, while array
	 * indices use offset plus position.
	 */
	private int end;
	private static final String[] messages;

	// Decodes the message table when the class is loaded.
	static {
		String[] decoded = new String[4];
		int count = 0;
		String encoded = "";
		int encodedLength = "".length();
		char chunkLength = '\f';
		int cursor = -1;
		if (encodedLength == 0) messages = decoded; else
		outer:
		while (true) {
			int key = 85;
			cursor++;
			String chunk = encoded.substring(cursor, cursor + chunkLength);
			int stage = -1;
			while (true) {
				String value = xorDecrypt(key, toChars(chunk));
				switch (stage) {
					case 0:
						decoded[count++] = value;
						if ((cursor += chunkLength) < encodedLength) {
							chunkLength = encoded.charAt(cursor);
							break;
						}
						messages = decoded;
						break outer;
					default:
						decoded[count++] = value;
						if ((cursor += chunkLength) < encodedLength) {
							chunkLength = encoded.charAt(cursor);
							continue outer;
						}
						encoded = "";
						encodedLength = "".length();
						chunkLength = '\r';
						cursor = -1;
						break;
				}
				key = 112;
				cursor++;
				chunk = encoded.substring(cursor, cursor + chunkLength);
				stage = 0;
			}
		}
	}

	public ByteArrayReader(byte[] data) {
		this.data = data;
		this.end = data.length;
	}

	/**
	 * Rejects a window that would run past the array; for example offset 10 and end 20 need an
	 * array of at least 30 bytes.
	 */
	public ByteArrayReader(byte[] data, int offset, int end) {
		this.data = data;
		this.offset = offset;
		this.end = end;
		if (this.end + this.offset > data.length) {
			throw new IndexOutOfBoundsException(
				new StringBuilder()
					.append(messages[1])
					.append(end)
					.append(messages[0])
					.append(offset)
					.append(messages[3])
					.append(data.length)
					.append("")
					.toString()
			);
		}
	}

	@Override
	public int readUnsignedByte() throws IOException {
		if (!hasRemaining()) {
			throw new EOFException(messages[2]);
		}
		// Masking with 0xFF turns a signed byte such as -1 into 255; position is advanced after it
		// has been used in the index.
		return data[offset + position++] & 0xFF;
	}

	@Override
	public long readLong() throws IOException {
		// The first int forms the low 32 bits; the mask stops its sign from filling the upper
		// half, so a first int of -1 gives 0x00000000FFFFFFFF before the second int is shifted in.
		return (readInt() & 0xFFFFFFFFL) | ((long)readInt() << 32);
	}

	@Override
	public int readUnsignedShort() throws IOException {
		// Java evaluates the left operand first, so the first byte is the low one: bytes 0x34 then
		// 0x12 give 0x1234.
		return readUnsignedByte() | (readUnsignedByte() << 8);
	}

	@Override
	public int readInt() throws IOException {
		// Two little-endian shorts, low one first; the shift by 16 can set the sign bit, so the
		// result is a signed int.
		return readUnsignedShort() | (readUnsignedShort() << 16);
	}

	@Override
	public int getPosition() {
		return position;
	}

	@Override
	public void seek(int position) throws IOException {
		// A position at or beyond end only shows up later, as hasRemaining returning false or the
		// next read throwing EOFException.
		this.position = position;
	}

	@Override
	public void skip(int bytes) throws IOException {
		this.position += bytes;
	}

	@Override
	public void close() throws IOException {}

	@Override
	public boolean hasRemaining() throws IOException {
		return position < end;
	}

	@Override
	public String readChars(int length) throws IOException {
		StringBuilder builder = new StringBuilder();
		int flag = FlowState.secondary();
		for (int i = 0; i < length; i++) {
			// Each char is one little-endian 16-bit unit, taking two bytes.
			builder.append((char)this.readUnsignedShort());
			if (flag == 0) {
				break;
			}
		}
		return builder.toString();
	}

	@Override
	public void readFully(byte[] data) throws IOException {
		// The check comes before any copying, so a request that is too long throws with position
		// unchanged.
		if (position + data.length > end) {
			throw new EOFException(messages[2]);
		}
		int flag = FlowState.primary();
		for (int i = 0; i < data.length; i++) {
			data[i] = this.data[offset + position + i];
			if (flag != 0) {
				break;
			}
		}
		position += data.length;
	}

	@Override
	public String readString(int count) throws IOException {
		byte[] chars = new byte[count];
		readFully(chars);
		// Decodes with the platform default charset, so bytes above 127 may decode differently
		// between systems.
		return new String(chars);
	}

	@Override
	public String readCString() throws IOException {
		int flag = FlowState.secondary();
		StringBuilder builder = new StringBuilder();
		char c;
		// The terminating zero is consumed but not appended; reaching end before any zero throws
		// EOFException.
		while ((c = (char)readUnsignedByte()) != 0) {
			builder.append(c);
			if (flag == 0) {
				break;
			}
		}
		return builder.toString();
	}

	@Override
	public byte[] readRemaining() throws IOException {
		// Both bounds are absolute indices, so offset is added to each; copyOfRange throws
		// IllegalArgumentException if position has been moved past end.
		byte[] result = Arrays.copyOfRange(data, offset + position, offset + end);
		this.position = end;
		return result;
	}

	private static char[] toChars(String input) {
		char[] encrypted = input.toCharArray();
		if (encrypted.length < 2)
			encrypted[0] ^= 0x2F;
		return encrypted;
	}

	/**
	 * XORs each char with key combined with a mask that repeats every seven positions, then
	 * interns the result.
	 */
	private static String xorDecrypt(int key, char[] encrypted) {
		for (int i = 0, len = encrypted.length; i < len; i++) {
			int mask = 0;
			switch (i % 7) {
				case 0:
					mask = 95;
					break;
				case 1:
					mask = 24;
					break;
				case 2:
					mask = 7;
					break;
				case 3:
					mask = 85;
					break;
				case 4:
					mask = 111;
					break;
				case 5:
					mask = 97;
					break;
				default:
					mask = 47;
			}
			encrypted[i] = (char)(encrypted[i] ^ (key ^ mask));
		}
		return new String(encrypted).intern();
	}

}
