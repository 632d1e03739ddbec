/*
 * Polls the album cache, re-posting itself with a delay of 20 until the cache reports loaded, and
 * then builds the activity's browser with index -1.
 */
package com.sylavia.android.activity.home;

import com.sylavia.android.cachedb.AlbumCache;
import com.sylavia.sdk.network.MainThreadUtil;

class ReadyCheckRunnable implements Runnable {
	final MainActivity2 activity;

	ReadyCheckRunnable(MainActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		boolean scaned = AlbumCache.getInstance().isLoaded();
		if (!scaned)
			MainThreadUtil.postDelayedSafely(this, 20);
		else
			activity.initBrowser(-1);
	}

}
