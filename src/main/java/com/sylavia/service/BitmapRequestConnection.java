/*
 * Starts a bitmap fetch once the service is bound. The binder is turned into an IBitmapService and
 * handed, together with the stored request, to a BitmapSocketReader on the task executor. That
 * reader fills in socketPath and bitmap on this object and then opens the shared condition.
 */
package com.sylavia.service;

import android.content.ComponentName;
import android.os.ConditionVariable;
import android.os.IBinder;

import com.sylavia.sdk.network.TaskExecutor;

class BitmapRequestConnection extends BaseResultConnection {

	private final String path;
	private final boolean reuseCache;
	private final int width;
	private final int height;
	private final ConditionVariable done;
	private final boolean thumbnail;

	BitmapRequestConnection(String path, boolean reuseCache,
			int desiredWidth, int desiredHeight,boolean fillVertically,ConditionVariable condition) {
		this.path = path;
		this.reuseCache = reuseCache;
		width = desiredWidth;
		height = desiredHeight;
		thumbnail = fillVertically;
		done = condition;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
        final IBitmapService _service = BitmapServiceStub.asInterface(service);
        // The request runs on the executor because the reader makes a synchronous binder call and
        // blocks on socket I/O, which this callback must not do.
        TaskExecutor.execute(new BitmapSocketReader(this,_service,path,reuseCache,width,height,thumbnail,done));
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
	}

}
