/*
 * Lets copyDirectory skip subdirectories, and files given their destination path.
 */
package com.sylavia.sdk.network;

import java.io.File;

public abstract interface CopyFilter {
	public abstract boolean accept(File paramFile);

	public abstract boolean accept(File paramFile, String paramString);
}
