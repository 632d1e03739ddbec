/*
 * Adapts a page's CompositeAdapter to the page's ListView, adding one placeholder row when the
 * loaded item has no children, and passes row actions (open, menu, background tasks) back to the
 * owning AlbumPage. getCount must run before getView, because getCount sets the emptyMode flag
 * that getView reads.
 */
package com.sylavia.album.browser;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sylavia.sdk.network.Task;
import com.sylavia.sdk.network.TaskExecutor2;

public class AlbumAdapter extends BaseAdapter {
	final AlbumPage page;
	boolean emptyMode = false;
	public AlbumAdapter(AlbumPage page) {
		this.page = page;
	}
	@Override
	public int getCount() {
		// With no rows and a loaded item (state 2 or 3), the count becomes 1, so 0 rows gives 1
		// placeholder row. With 0 rows while the item is still loading, the count stays 0 and the
		// ListView shows the page's loading view instead.
		int num = (page.listAdapter == null) ? 0 : page.listAdapter.getCount();
		if (num == 0 && page.item.isLoaded()) {
			emptyMode = true;
        	num = 1;
        } else {
        	emptyMode = false;
        }
		return num;
	}
	@Override
	public Object getItem(int position) {
		return (page.listAdapter == null) ? null : page.listAdapter.getItem(position);
	}
	@Override
	public long getItemId(int position) {
		return (page.listAdapter == null) ? 0L : page.listAdapter.getItemId(position);
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		if (emptyMode) {
			view = page.createEmptyView(convertView);
		} else {
			if (page.listAdapter != null) {
				if (convertView != null) {
					Object tag = convertView.getTag();
					// A recycled placeholder row is dropped here so the section adapter never
					// receives it as a convertView.
					if (tag instanceof String && ((String) tag).equals("emptyView")) {
						convertView = null;
					}
				}
				view = page.listAdapter.getView(position, convertView, parent);
			}
		}
		return view;
	}
	Context getContext() {
		return page.context;
	}
	void handleItem(BrowserItem item) {
		page.openItem(item);
	}
	void addTaskListener(Task listener) {
		// The executor is created lazily on the first task and is shared with the page, which
		// resumes, pauses and shuts it down.
		if (page.selectionHelper == null) {
			page.selectionHelper = new TaskExecutor2(1, 3);
		}
		page.selectionHelper.submitTask(listener);
	}
	com.sylavia.framework.pagebrowser.BrowserHost getFrame() {
		return page.processor;
	}
	BrowserItem getRootItem() {
		return page.item;
	}
	public void openItemMenu(BrowserItem item) {
		page.showContextMenu(item);
	}
	void reloadAll() {
		if (page.listAdapter != null) {
			page.listAdapter.refreshAll2();
		}
		notifyDataSetChanged();
	}
}
