package com.sylavia.sdk.jni;

/**
 * Texts kept in the app's native library, which this source does not contain.
 */
public final class JniUtil {

	/**
	 * The SQL script with the given id.
	 */
	public static native String getScript(int id);
}
