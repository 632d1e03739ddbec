package com.sylavia.sdk.network;

import android.webkit.MimeTypeMap;

import java.util.Locale;

public final class MimeUtil {

	/**
	 * By extension, in any case: "a.JPG" gives "image/jpeg". Unknown or missing extensions give
	 * "application/octet-stream".
	 */
	public static String getMimeType(String fileName) {
		int dot = fileName.lastIndexOf('.');
		String type = null;
		if (dot >= 0) {
			type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
					fileName.substring(dot + 1).toLowerCase(Locale.ROOT));
		}
		return type != null ? type : "application/octet-stream";
	}
}
