package com.telteria.gallery.together.activity;

import android.os.Bundle;
import android.util.Log;

import com.sylavia.android.activity.home.MainActivity2;
import com.sylavia.sdk.event.EventDispatcher;
import com.sylavia.sdk.network.MainThreadUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.update.UmengUpdateAgent;
import com.telteria.gallery.together.MenuFactory;

/**
 * 首页
 */
public class MainActivity extends MainActivity2 {
	 /**
	  * Enables push through PushAgent with debug mode on, and logs whether it ended up enabled.
	  */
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
		// Created before super.onCreate, and only when not already set, so an existing holder and
		// presenter are kept.
		if(holder == null){
			holder = MenuFactory.createMenu(this);
			presenter = holder.getPresenter();
		}
		super.onCreate(savedInstanceState);
		MobclickAgent.updateOnlineConfig(this);
		// Listens to event 46 with no name filter.
		EventDispatcher.register(46,null,new MainEventListener(this),eventBus);
		// The start runnable is deferred by 2000 ms.
		MainThreadUtil.postDelayedSafely(new MainStartRunnable(this), 2000);
		startScan();
		checkUpdate();
	}

	@Override
	public void onPause() {
		 super.onPause();
		 // onPause and onResume report to MobclickAgent in matching pairs.
		 MobclickAgent.onPause(this);
	}
	
	@Override
	public void onResume() {
	    super.onResume();
	    MobclickAgent.onResume(this);
	}
	

	
}
