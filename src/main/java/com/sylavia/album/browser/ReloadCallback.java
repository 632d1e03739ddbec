/*
 * Ends a load by scheduling ReloadRunnable on the main thread 200 ms later through MainThreadUtil.
 */
package com.sylavia.album.browser;

import com.sylavia.sdk.network.MainThreadUtil;

class ReloadCallback implements LoadCallback {
	final AlbumPage page;
	ReloadCallback(AlbumPage page) {
		this.page = page;
	}
	@Override
	public void onComplete() {
		MainThreadUtil.postDelayedSafely(new ReloadRunnable(this), 200);
	}
}
