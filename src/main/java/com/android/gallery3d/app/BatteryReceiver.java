package com.android.gallery3d.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

/**
 * Lets the screen stay on while the device is plugged in, for a state with flag 4.
 */
class BatteryReceiver extends BroadcastReceiver {
	final ActivityDelegate state;

	BatteryReceiver(ActivityDelegate state) {
		this.state = state;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		boolean plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0;
		if (plugged != state.allowKeepScreenOn) {
			state.allowKeepScreenOn = plugged;
			state.applyWindowFlags();
		}
	}
}
