/*
 * Delivers the chosen app to the callback, then records the choice in CacheDatabase under the
 * app's class name, the same key sortApps reads weights by.
 */
package com.sylavia.android.views;

import com.sylavia.android.cachedb.CacheDatabase;
import com.sylavia.android.photo.AppInfo;

class ShareItemSelectTask implements Runnable {
	final ShareItemClickListener owner;
	private final ShareTargetCallback callback;
	private final AppInfo app;

	ShareItemSelectTask(ShareItemClickListener listener, ShareTargetCallback target,AppInfo ai) {
		owner = listener;
		callback = target;
		app = ai;
	}

	public void run() {
		callback.onAppSelected(app);
		CacheDatabase.getInstance().refreshEntry(app.getClassName());
	}
}
