package com.android.gallery3d.d;

import android.media.ExifInterface;

import java.io.IOException;

/**
 * Reads the EXIF tags of an image file: a(path) reads the file, c(tag) gives a tag's value.
 */
public class c {
	public static final String g = ExifInterface.TAG_MAKE;
	public static final String Z = ExifInterface.TAG_FLASH;
	public static final String aA = ExifInterface.TAG_WHITE_BALANCE;
	public static final String aa = ExifInterface.TAG_FOCAL_LENGTH;
	public static final String G = ExifInterface.TAG_EXPOSURE_TIME;

	private ExifInterface exif;

	/**
	 * Throws FileNotFoundException when there is no such file.
	 */
	public void a(String path) throws IOException {
		exif = new ExifInterface(path);
	}

	/**
	 * The value of a tag, or null when the file does not have it.
	 */
	public Value c(String tag) {
		return exif.getAttribute(tag) == null ? null : new Value(tag);
	}

	public final class Value {
		private final String tag;

		Value(String tag) {
			this.tag = tag;
		}

		public String g() {
			return exif.getAttribute(tag);
		}

		public int d(int defaultValue) {
			return exif.getAttributeInt(tag, defaultValue);
		}

		/**
		 * The tag as a rational number; index 0 is the only one a single-valued tag has.
		 */
		public Rational a(long index) {
			return new Rational(exif.getAttributeDouble(tag, 0));
		}
	}

	public static final class Rational {
		private final double value;

		Rational(double value) {
			this.value = value;
		}

		public double c() {
			return value;
		}
	}
}
