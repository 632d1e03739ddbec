/*
 * Loads thumbnails for one grid row on the adapter's task queue, and the row position doubles as
 * the task priority. execute asks the adapter to fill the photo list for that row and passes a
 * non-empty list to ThumbCache. onExecuted batches list refreshes through the adapter's shared
 * counter.
 */
package com.sylavia.android.views.adapter;

import com.sylavia.sdk.network.Task;
import com.sylavia.sdk.network.TaskQueueHolder;
import com.sylavia.sdk.network.ThreadUtils;
import com.sylavia.sdk.thumb.ThumbCache;

import java.util.ArrayList;
import java.util.List;

class PhotoLoadTask extends Task {
	final PhotoPreloadAdapter adapter;
	List photos;
	int position;

	PhotoLoadTask(PhotoPreloadAdapter adapter, int position) {
		photos = new ArrayList(2);
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public int getPriority() {
		return position;
	}

	@Override
	public void execute(TaskQueueHolder queue) {
		// Any Exception or Error is swallowed, and printed only when ThreadUtils.DEBUG is set.
		try {
			photos.clear();
			boolean result = adapter.fillPhotoList(photos, position);
			if (result && photos.size() > 0) {
				ThumbCache.loadThumbs(adapter.context, photos, queue);
			}
		} catch (Exception t) {
			if (ThreadUtils.DEBUG) t.printStackTrace();
		} catch (Error e) {
			if (ThreadUtils.DEBUG) e.printStackTrace();
		}
	}

	@Override
	public void onExecuted(boolean morePending) {
		// Refreshes batch up: the third call in a row, or any call with morePending false, redraws and
		// resets the counter.
		adapter.pendingRefreshCount++;
		if (adapter.pendingRefreshCount >= 3 || !morePending) {
			adapter.pendingRefreshCount = 0;
			adapter.notifyDataSetChanged();
		}
	}

}
