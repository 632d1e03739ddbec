/*
 * Scan callback that MainApplication.loadData gives to the album scan. When the scan starts it
 * initializes the thumbnail cache and dispatches a ready event, and for each file found it
 * dispatches a loading event that carries the file.
 */
package com.sylavia.android.app;

import com.sylavia.android.cachedb.ScanListener;
import com.sylavia.sdk.event.EventDispatcher;
import com.sylavia.sdk.thumb.ThumbCache;

class LoadListener implements ScanListener {
	final MainApplication app;

	LoadListener(MainApplication app) {
		this.app = app;
	}

	@Override
	public void onScanStarted() {
		ThumbCache.init();
		EventDispatcher.dispatch(1, "ready", null);
	}

	@Override
	public void onFileFound(String file, int count) {
		EventDispatcher.dispatch(1, "loading", file);
	}
}
