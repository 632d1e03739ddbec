/*
 * Worker task started by MainApplication.startInit. It passes the first two numeric parts of the
 * version name to ThumbCache.onSizeChanged (3.12.1 gives 3 and 12) and then runs the data load on
 * the same thread. A non-numeric part skips the cache call, but loading still proceeds.
 */
package com.sylavia.android.app;

import com.sylavia.sdk.network.AppContext;
import com.sylavia.sdk.thumb.ThumbCache;

import org.apache.commons.lang.StringUtils;

class VersionInitTask implements Runnable {
	final MainApplication app;

	VersionInitTask(MainApplication app) {
		this.app = app;
	}

	@Override
	public void run() {
		try {
			final String versionName = AppContext.getPackageInfo2().versionName;
			final String[] vv = StringUtils.split(versionName, ".");
			final int h = Integer.valueOf(vv[0]).intValue();
			final int w = Integer.valueOf(vv[1]).intValue();
			ThumbCache.onSizeChanged(h, w);
		} catch (NumberFormatException e) {
		}
		app.loadData();
	}
}
