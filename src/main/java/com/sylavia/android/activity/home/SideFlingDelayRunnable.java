/*
 * Hides the activity's side panel; loadApp posts it 150 ms after queueing the item load.
 */
package com.sylavia.android.activity.home;

import com.sylavia.sdk.views.SideFlingRelativeLayout;

class SideFlingDelayRunnable implements Runnable {
	final MainActivity2 activity;

	SideFlingDelayRunnable(MainActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		((SideFlingRelativeLayout) activity.rootView)
				.hide();
	}
}
