/*
 * Default CopyFilter: skips directories named cache, log or update, and copies a file only when
 * its target is missing or older.
 */
package com.sylavia.sdk.network;

import java.io.File;

class DefaultCopyFilter implements CopyFilter {
	@Override
	public boolean accept(File paramFile) {
		return (!paramFile.getName().equals("cache"))
				&& (!paramFile.getName().equals("log"))
				&& (!paramFile.getName().equals("update"));
	}

	@Override
	public boolean accept(File paramFile, String paramString) {
		File localFile = new File(paramString);
		return (!localFile.exists())
				|| (paramFile.lastModified() > localFile.lastModified());
	}
}
