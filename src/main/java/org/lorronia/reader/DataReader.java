/*
 * Defines sequential access to binary data with a tracked byte position, implemented here over a
 * byte array and over an input stream. Both implementations decode multi-byte values little-endian
 * and report running out of data with EOFException.
 */
package org.lorronia.reader;

import java.io.IOException;

public interface DataReader extends AutoCloseable {
	public int readUnsignedByte() throws IOException;
	public int readUnsignedShort() throws IOException;
	public int readInt() throws IOException;
	public long readLong() throws IOException;
	public int getPosition();
	public boolean hasRemaining() throws IOException;
	public void seek(int position) throws IOException;
	public void skip(int bytes) throws IOException;
	@Override
	public void close() throws IOException;
	public void readFully(byte[] data) throws IOException;
	public String readString(int count) throws IOException;
	public String readCString() throws IOException;
	public String readChars(int length) throws IOException;
	public byte[] readRemaining() throws IOException;

}
