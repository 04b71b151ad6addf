/*
 * Reads little-endian binary values sequentially from an InputStream. Because the stream cannot
 * report how far it has read, the reader keeps its own byte count in position. Most reads add
 * their size to position before reading, so one that fails with EOFException still leaves position
 * advanced. Single bytes go through readByteChecked and blocks through readInto, and both turn end
 * of stream into EOFException. Seeking only moves forward, by reading and discarding bytes, and
 * close closes the wrapped stream.
 */
package org.lorronia.reader;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

public class StreamReader implements DataReader {
	/**
	 * Holds a BufferedInputStream on every constructor path, so the many single-byte reads do not
	 * each reach the underlying source.
	 */
	private InputStream input;
	/**
	 * Bytes consumed through this reader, counted by hand from 0 regardless of what was read from
	 * the stream earlier.
	 */
	private int position;
	private static final String[] messages;

	// Decodes the message table when the class is loaded.
	static {
		String[] decoded = new String[4];
		int count = 0;
		String encoded = "";
		int encodedLength = "".length();
		char chunkLength = '0';
		int cursor = -1;
		if (encodedLength == 0) messages = decoded; else
		outer:
		while (true) {
			int key = 79;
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
						chunkLength = '\u0018';
						cursor = -1;
						break;
				}
				key = 84;
				cursor++;
				chunk = encoded.substring(cursor, cursor + chunkLength);
				stage = 0;
			}
		}
	}

	public StreamReader(InputStream input) {
		this.position = 0;
		int flag = FlowState.primary();
		// A stream that is already buffered may be kept as it is instead of being wrapped a second
		// time below.
		if (input instanceof BufferedInputStream) {
			this.input = input;
			if (flag == 0) {
				return;
			}
		}
		this.input = new BufferedInputStream(input);
	}

	public StreamReader(byte[] data) {
		this.position = 0;
		this.input = new BufferedInputStream(new ByteArrayInputStream(data));
	}

	@Override
	public int readUnsignedByte() throws IOException {
		position++;
		return readByteChecked();
	}

	@Override
	public int readUnsignedShort() throws IOException {
		position += 2;
		// Left operand first, low byte first: bytes 0x01 then 0x02 give 0x0201.
		return readByteChecked() | (readByteChecked() << 8);
	}

	@Override
	public long readLong() throws IOException {
		// The first int is masked to its unsigned value so its sign cannot spill into the high 32
		// bits taken from the second int.
		return (readInt() & 0xFFFFFFFFL) | ((long)readInt() << 32);
	}

	@Override
	public int readInt() throws IOException {
		position += 4;
		// Reads four bytes directly rather than through readUnsignedShort; bytes 0x78 0x56 0x34
		// 0x12 give 0x12345678.
		return readByteChecked()
			| (readByteChecked() << 8)
			| (readByteChecked() << 16)
			| (readByteChecked() << 24);
	}

	@Override
	public int getPosition() {
		return position;
	}

	@Override
	public boolean hasRemaining() throws IOException {
		// available() counts only bytes readable without blocking, so it can be 0 for a file or
		// network stream even when more data follows.
		return input.available() > 0;
	}

	@Override
	public void seek(int position) throws IOException {
		// The stream cannot rewind, so moving backwards throws, and seeking to the current
		// position does nothing.
		if (position < this.position) {
			throw new IOException(messages[0] + position + "");
		}

		if (position > this.position) {
			skip(position - this.position);
		}
	}

	@Override
	public void skip(int bytes) throws IOException {
		this.position += bytes;
		int flag = FlowState.primary();
		// Bytes are read and discarded one at a time, so skipping past the end throws EOFException
		// after position has already been advanced.
		for (int i = 0; i < bytes; i++) {
			readByteChecked();
			if (flag != 0) {
				break;
			}
		}
	}

	@Override
	public void close() throws IOException {
		input.close();
	}

	@Override
	public void readFully(byte[] data) throws IOException {
		this.position += data.length;
		readInto(data);
	}

	@Override
	public String readString(int count) throws IOException {
		this.position += count;
		byte[] bytes = new byte[count];
		int flag = FlowState.primary();
		readInto(bytes);
		int length = 0;
		// The loop looks for the first zero byte to end the string, but all count bytes have
		// already been consumed either way.
		while (length < bytes.length && bytes[length] != 0) {
			length++;
			if (flag != 0) {
				break;
			}
		}
		return new String(bytes, 0, length);
	}

	@Override
	public String readCString() throws IOException {
		StringBuilder builder = new StringBuilder();
		int flag = FlowState.primary();
		while (true) {
			// A zero terminator is consumed but not appended.
			int c = readUnsignedByte();
			if (c == 0) {
				break;
			}
			if (c == -1) {
				throw new IOException(messages[2]);
			}
			builder.append((char)c);
			if (flag != 0) {
				break;
			}
		}
		return builder.toString();
	}

	@Override
	public String readChars(int length) throws IOException {
		StringBuilder builder = new StringBuilder();
		int flag = FlowState.secondary();
		for (int i = 0; i < length; i++) {
			// Each char is one little-endian 16-bit unit, taking two bytes.
			builder.append((char)readUnsignedShort());
			if (flag == 0) {
				break;
			}
		}
		return builder.toString();
	}

	@Override
	public byte[] readRemaining() throws IOException {
		// The size comes from available(), so only the bytes the stream reports as ready are read,
		// not necessarily everything up to end of stream.
		byte[] bytes = new byte[input.available()];
		readFully(bytes);
		return bytes;
	}

	/**
	 * Turns the -1 that read() returns at end of stream into EOFException, so callers never see -1
	 * as a data value.
	 */
	private int readByteChecked() throws IOException {
		int c = input.read();
		if (c == -1) {
			throw new EOFException(messages[3]);
		}
		return c;
	}

	private void readInto(byte[] data) throws IOException {
		// read may return fewer bytes than asked for, so the loop continues from the count filled
		// so far until the array is full or the stream ends.
		for (int read = 0, count; read < data.length; read += count) {
			if ((count = input.read(data, read, data.length - read)) == -1) {
				throw new EOFException(messages[1]);
			}
		}
	}

	private static char[] toChars(String input) {
		char[] encrypted = input.toCharArray();
		if (encrypted.length < 2)
			encrypted[0] ^= 0x1A;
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
					mask = 38;
					break;
				case 1:
					mask = 119;
					break;
				case 2:
					mask = 57;
					break;
				case 3:
					mask = 112;
					break;
				case 4:
					mask = 37;
					break;
				case 5:
					mask = 43;
					break;
				default:
					mask = 26;
					break;
			}
			encrypted[i] = (char)(encrypted[i] ^ (key ^ mask));
		}
		return new String(encrypted).intern();
	}
}
