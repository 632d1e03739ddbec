package com.sylavia.android.cachedb;

/**
 * Told on the main thread about a file that appeared in, or left, a watched folder.
 */
interface FileChangeListener {
	void onFileCreated(String folder, String name, int event);

	void onFileDeleted(String folder, String name, int event);
}
