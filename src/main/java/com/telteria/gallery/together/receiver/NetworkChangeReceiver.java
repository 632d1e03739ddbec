/*
 * On each connectivity broadcast, reports through EventDispatcher event 1013 whether the mobile or
 * the Wi-Fi network is connected.
 */
package com.telteria.gallery.together.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.sylavia.sdk.event.EventDispatcher;

public class NetworkChangeReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getNetworkInfo returns null for a network type the device lacks, hence the null checks.
		// The payload is true if either network is connected, and false when both are down or
		// absent.
		NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo info2 = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        //当前已连接状态
		EventDispatcher.dispatch(1013, null, (info != null && info.isConnected())
				|| (info2 != null && info2.isConnected()));
	}

}
