/*
 * When the tab browser reports it is ready, loads the start page for the stored index, where -1
 * means the holder's current item, and then registers for code 34.
 */
package com.sylavia.android.activity.home;

import com.sylavia.framework.pagebrowser.InitCallback;

class BrowserReadyListener implements InitCallback {
	private final int pageIndex;
	final MainActivity2 activity;

	BrowserReadyListener(MainActivity2 activity, int initialBrowse) {
		this.activity = activity;
		this.pageIndex = initialBrowse;
	}

	@Override
	public void onReady() {
		this.activity.loadInitialPage(pageIndex);
		this.activity.notifyPageShown();
	}
}
