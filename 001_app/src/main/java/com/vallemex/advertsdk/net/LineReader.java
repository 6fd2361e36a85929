/*
 * Reads CRLF- or LF-terminated lines from an InputStream through a reusable byte buffer and
 * decodes them with the given charset. readLine first scans the bytes already buffered. When no
 * line feed is there, it collects the tail in a growing stream and refills until one appears.
 * readPos and bufEnd mark the unread window and are guarded by locking on the source stream. close
 * takes the same lock before nulling the buffer and closing the stream.
 */
package com.vallemex.advertsdk.net;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public class LineReader implements Closeable {
	private static final byte CR = (byte) '\r';
	
	private static final byte LF = (byte) '\n';

	public int readPos;

	public int bufEnd;

	public final InputStream source;

	public final Charset charset;

	public byte[] buffer;

	/**
	 * The charset must equal HashUtils.US_ASCII, so a byte-wise search for CR and LF cannot split
	 * a multi-byte character; a negative capacity is rejected.
	 */
	public LineReader(InputStream source, int capacity, Charset charset) {
		if (source == null || charset == null) {
			throw new NullPointerException();
		}
		if (capacity < 0) {
			throw new IllegalArgumentException(StringTable.decode("", ""));
		}
		if (!charset.equals(HashUtils.US_ASCII)) {
			throw new IllegalArgumentException(StringTable.decode("", ""));
		}
		this.source = source;
		this.charset = charset;
		this.buffer = new byte[capacity];
	}

	/**
	 * Replaces the window with one read of up to buffer.length bytes; at end of stream it throws
	 * EOFException and leaves readPos and bufEnd unchanged.
	 */
	public final void fillBuffer() throws IOException {
		int result = source.read(buffer, 0, buffer.length);
		if (result == -1) {
			throw new EOFException();
		}
		readPos = 0;
		bufEnd = result;
	}

	public String readLine() throws IOException {
		synchronized (source) {
			if (buffer == null) {
				throw new IOException(StringTable.decode("", ""));
			}
			// An exhausted window is refilled before scanning, so reading past the end of the
			// stream ends in EOFException.
			if (readPos >= bufEnd) {
				fillBuffer();
			}
			for (int i = readPos; i != bufEnd; ++i) {
				// 找到换行符
				if (buffer[i] == LF) {
					// A CR is stripped only if it lies inside this line's bytes: for "ab\r\ncd"
					// with readPos 0 the LF is at 3, end becomes 2, "ab" is returned and readPos
					// moves to 4.
					int end = (i != readPos && buffer[i - 1] == CR) ? i - 1 : i;
					String res = new String(buffer, readPos, end - readPos, charset.name());
					readPos = i + 1;
					return res;
				}
			}
			// 可用字节中没找到换行符
			class Endless extends ByteArrayOutputStream {
				Endless(int size) {
					super(size);
				}

				@Override
				public String toString() {
					try {
						// A line split as "ab\r" then "\n" across two reads leaves the CR at the
						// end of the collected bytes, so it is dropped here.
						int length = (count > 0 && buf[count - 1] == CR) ? count - 1 : count;
						return new String(buf, 0, length, charset.name());
					} catch (UnsupportedEncodingException e) {
						throw new AssertionError(e);
					}
				}
			}
			int defaultLineLength = 80;
			// Sized for the leftover bytes plus room for 80 more; the stream grows past that as
			// needed.
			Endless out = new Endless(bufEnd - readPos + defaultLineLength);
			while (true) {
				out.write(buffer, readPos, bufEnd - readPos);
				// 读更多字节
				bufEnd = -1;
				fillBuffer();
				// When the new bytes hold no LF, the loop appends them all and reads again, so a
				// line may span any number of fills.
				for (int i = readPos; i != bufEnd; ++i) {
					if (buffer[i] == LF) {
						// 对于空数据的情况，当前的读位置可以与buffer相同，因此不需要回写任何字节
						if (i != readPos) {
							out.write(buffer, readPos, i - readPos);
						}
						readPos = i + 1;
						return out.toString();
					}
				}
			}
		}
	}

	@Override
	public void close() throws IOException {
		// A null buffer marks a closed reader, so a second close does nothing and later readLine
		// calls throw IOException.
		synchronized (source) {
			if (buffer != null) {
				buffer = null;
				source.close();
			}
		}
	}
}
