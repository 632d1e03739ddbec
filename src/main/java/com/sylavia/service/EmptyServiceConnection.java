/*
 * Ignores both connection callbacks; it exists only to hold a binding, as connectService uses it.
 */
package com.sylavia.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class EmptyServiceConnection implements ServiceConnection {

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
	}

}
