/*
 * Home screen built on MainActivity2. Before super.onCreate it creates the menu holder and its
 * controller through MenuFactory when none exists. Afterwards it refreshes the Umeng online
 * config, enables push, checks for updates, registers MainEventListener for event 46, and posts
 * MainStartRunnable after 2000 ms. The root instance also registers receivers for connectivity
 * changes and the two SMS result actions and unregisters them in onDestroy. onPause and onResume
 * report to MobclickAgent.
 */
package com.telteria.gallery.together.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;

import com.sylavia.android.activity.home.MainActivity2;
import com.sylavia.sdk.event.EventDispatcher;
import com.sylavia.sdk.network.MainThreadUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.update.UmengUpdateAgent;
import com.telteria.gallery.together.MenuFactory;
import com.telteria.gallery.together.receiver.NetworkChangeReceiver;
import com.telteria.gallery.together.receiver.SmsSendResultReceiver;

/**
 * 首页
 */
public class MainActivity extends MainActivity2 {
	private final BroadcastReceiver networkReceiver = new NetworkChangeReceiver();
	private final BroadcastReceiver smsReceiver = new SmsSendResultReceiver();

	 private void startScan() {
		    PushAgent mPushAgent = PushAgent.getInstance(this);
			mPushAgent.onAppStart();
			mPushAgent = PushAgent.getInstance(this);
			mPushAgent.setDebugMode(true);
			mPushAgent.enable();
			Log.i("wmm", "push enable : " + mPushAgent.isEnabled());
	 }
	 private void checkUpdate(){
		 UmengUpdateAgent.update(this);
	 }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Done before super.onCreate so holder and presenter already exist when the parent's
		// onCreate runs.
		if(holder == null){
			holder = MenuFactory.createMenu(this);
			presenter = holder.getController();
		}
		super.onCreate(savedInstanceState);
		MobclickAgent.updateOnlineConfig(this);
		EventDispatcher.register(46,null,new MainEventListener(this),eventBus);
		MainThreadUtil.postDelayedSafely(new MainStartRunnable(this), 2000);
		startScan();
		checkUpdate();
		// Only the root screen listens, so each broadcast is handled once.
		if (isRoot()) {
			registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
			IntentFilter smsFilter = new IntentFilter("com.privatia.SENT_SMS_RESULT_ACTION");
			smsFilter.addAction("com.privatia.DELIVER_SMS_RESULT_ACTION");
			// RECEIVER_NOT_EXPORTED means other apps cannot deliver these SMS result broadcasts to
			// this receiver.
			registerReceiver(smsReceiver, smsFilter, Context.RECEIVER_NOT_EXPORTED);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Uses the same isRoot check as onCreate, so only registered receivers are unregistered;
		// unregisterReceiver throws IllegalArgumentException for a receiver that was never
		// registered.
		if (isRoot()) {
			unregisterReceiver(networkReceiver);
			unregisterReceiver(smsReceiver);
		}
	}

	@Override
	public void onPause() {
		 super.onPause();
		 MobclickAgent.onPause(this);
	}
	
	@Override
	public void onResume() {
	    super.onResume();
	    MobclickAgent.onResume(this);
	}
	

	
}
