/*
 * Android service that hands every binding client the same binder, a TogetherServiceImpl, whose
 * thumbnail tasks run on the executor created here.
 */
package com.telteria.gallery.together.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.sylavia.sdk.network.TaskExecutor2;

public class TogetherService extends Service {

	/**
	 * Shared by every loadThumbnail call through service.executor.
	 */
	TaskExecutor2 executor = new TaskExecutor2(3);
	TogetherServiceStub binder = new TogetherServiceImpl(this);
	
	public IBinder onBind(Intent intent) {
		return binder;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
	}
	
}
