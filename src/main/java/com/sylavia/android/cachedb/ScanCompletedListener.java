package com.sylavia.android.cachedb;

import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * Completion callback of the media scans that Scanner starts. The album cache keeps its own file
 * list, so a finished scan needs no further work.
 */
class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {

	@Override
	public void onScanCompleted(String path, Uri uri) {
	}
}
