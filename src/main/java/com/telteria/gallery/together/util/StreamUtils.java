package com.telteria.gallery.together.util;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Big-endian ints over a stream, as the upload service hands a picture id to its caller.
 */
public class StreamUtils {

	public static void writeInt(OutputStream os, int value) throws IOException {
		os.write(value >>> 24);
		os.write(value >>> 16);
		os.write(value >>> 8);
		os.write(value);
		os.flush();
	}

	public static int readInt(InputStream is) throws IOException {
		int value = 0;
		for (int i = 0; i < 4; i++) {
			int b = is.read();
			if (b < 0) {
				throw new EOFException();
			}
			value = (value << 8) | b;
		}
		return value;
	}
}
