/*
 * Hooks for a scan starting and for a found file's name and kind.
 */
package com.sylavia.android.cachedb;

public interface ScanListener {
	void onScanStarted();

	void onFileFound(String name, int kind);
}
