/*
 * Hides the activity's side panel; startApp posts it 1000 ms after opening an item in a new
 * activity.
 */
package com.sylavia.android.activity.home;

import com.sylavia.sdk.views.SideFlingRelativeLayout;

class SideFlingCloseRunnable implements Runnable {
	final MainActivity2 activity;

	SideFlingCloseRunnable(MainActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		((SideFlingRelativeLayout) activity.rootView)
				.hide();
	}
}
