/*
 * Base adapter that preloads thumbnails ahead of scrolling. The constructor installs a
 * ScrollListener on the list and creates the task queue, and the listener calls preload for each
 * new scroll window. preload queues a PhotoLoadTask for each row that subclasses flag through
 * needsPreload, and fillPhotoList supplies the photos for that row. pendingRefreshCount is shared
 * with those tasks to batch notifyDataSetChanged calls.
 */
package com.sylavia.android.views.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.sylavia.sdk.network.TaskExecutor2;

import java.util.ArrayList;
import java.util.List;

public abstract class PhotoPreloadAdapter extends BaseAdapter {
	protected Context context;
	protected ListView listView;
	protected LayoutInflater inflater;

	protected TaskExecutor2 taskQueue;

	protected int firstVisibleItem = -1;
	protected int visibleItemCount = 0;
	protected int totalItemCount = 0;
	protected int pendingRefreshCount = 0;

	private AbsListView.OnScrollListener scrollListener = new ScrollListener(this);

	protected List cachedItems = new ArrayList(2);

	public PhotoPreloadAdapter(Context context, ListView view) {
		this.context = context;
		this.listView = view;
		listView.setOnScrollListener(scrollListener);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		taskQueue = new TaskExecutor2(1);
	}

	protected abstract boolean fillPhotoList(List list, int gridRowIndex);

	protected abstract boolean needsPreload(int gridRowIndex);

	public void preload(int firstVisiblePosition, int visibleCount, int totalCount) {
		int size = getCount();
		if (size == 0) return;

		// queue rows from two above the visible area to one screen below it
		int endIndex = firstVisiblePosition + visibleCount + visibleCount;
		// With first row 10 and 5 visible rows, this checks rows 8 through 19, stopping early at
		// totalCount or getCount. The start is clamped at 0.
		int position = firstVisiblePosition - 2;
		position = (position >= 0 ? position : 0);
		while (position < endIndex && position < totalCount && position < size) {
			// A row is queued only when needsPreload is true and taskQueue.supportsMode returns
			// false for it.
			if (needsPreload(position) && !taskQueue.supportsMode(position)) {
				PhotoLoadTask task = new PhotoLoadTask(this, position);
				taskQueue.submitTask(task);
			}
			position++;
		}
	}

}
