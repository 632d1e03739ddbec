/*
 * Extends ThumbListAdapter so that an installed AdapterDelegate can take over its hooks. Each
 * override calls the delegate when one is set and the superclass otherwise. Some hooks map to
 * delegate methods with other names, such as getPositionOf to getPhotoHeight and reload to
 * notifyLoaded. setDelegate and prepare lock on the adapter, so installing a delegate and
 * invalidating data do not interleave.
 */
package com.sylavia.android.views.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.sylavia.android.cache.CacheDirectory;
import com.sylavia.sdk.playlist.ProgramItem;

import java.util.Date;
import java.util.Map;
import java.util.Set;

public class DelegatingAdapter extends ThumbListAdapter {
	AdapterDelegate delegate;

	public DelegatingAdapter(Context context, CacheDirectory source, ListView listView, ThumbListCallbacks listener, AdapterDelegate
			delegate) {
		super(context, source, listView, listener);

		// The delegate is attached before onCleared, and no reload happens during
		// construction.
		setDelegate(delegate, false);
		this.listener.onCleared();
	}

	@Override
	public int getRowForPosition(int position) {
		return delegate != null ? delegate.getRowType(position) : super.getRowForPosition(position);
	}

	@Override
	public int getPositionOf(ProgramItem item) {
		return delegate != null ? delegate.getPhotoHeight(item) : super.getPositionOf(item);
	}

	@Override
	public int positionForDate(Date date) {
		return delegate == null ? super.positionForDate(date) : delegate.getDateHeaderHeight(date);
	}

	@Override
	protected void prepare() {
		synchronized (this) {
			if (delegate != null) {
				delegate.invalidateData();
			} else {
				super.prepare();
			}
		}
	}

	@Override
	public void onScrolled(int firstVisibleItem, int visibleItemCount, int totalItemCount, int deltaY) {
		// When the delegate returns true the scroll counts as handled and the superclass handling
		// is skipped.
		if (delegate == null || !delegate.handleScrollBounds(firstVisibleItem, visibleItemCount, totalItemCount, deltaY)) {
			super.onScrolled(firstVisibleItem, visibleItemCount, totalItemCount, deltaY);
		}
	}

	/**
	 * Installs or removes the delegate, and a non-null delegate gets attachAdapter before any
	 * reload. With reload true, the data reloads through the new delegate, or through the
	 * superclass when it is null, and the list scrolls to the top, all under the adapter lock.
	 */
	public void setDelegate(AdapterDelegate delegate, boolean reload) {
		synchronized (this) {
			this.delegate = delegate;
			if (delegate != null) {
				this.delegate.attachAdapter(this);
			}
			if (reload) {
				reload();
				scrollToFirst();
			}
		}
	}

	@Override
	protected void addAllToSet(Set set) {
		if (delegate == null) {
			super.addAllToSet(set);
		} else {
			delegate.applyFilter(set);
		}
	}

	@Override
	protected int[] photoIdsForRow(int index, int end) {
		return delegate != null ? delegate.getPhotoIdsRange(index, end) : super.photoIdsForRow(index, end);
	}

	@Override
	protected int rowCount(int section) {
		return delegate != null ? delegate.getSectionOffset(section) : super.rowCount(section);
	}

	@Override
	protected int loadRows(int index, int gapCount) {
		return delegate != null ? delegate.getSectionPosition(index, gapCount) : super.loadRows(index, gapCount);
	}

	@Override
	protected void markReady() {
		// ready is set before prepareData so the delegate already sees the adapter as ready. With
		// a delegate, the superclass markReady is not called.
		this.ready = true;
		if (delegate != null) {
			delegate.prepareData();
		} else {
			super.markReady();
		}
	}

	@Override
	public void onScrollEnded(int firstVisibleItem, int visibleItemCount, int totalItemCount, int deltaY) {
		if (delegate == null || !delegate.handleScrollEnd(firstVisibleItem, visibleItemCount, totalItemCount, deltaY)) {
			super.onScrollEnded(firstVisibleItem, visibleItemCount, totalItemCount, deltaY);
		}
	}

	@Override
	public boolean canSelect(ProgramItem item) {
		return delegate != null ? delegate.isPhotoSelected(item) : super.canSelect(item);
	}

	@Override
	public void setPageSize(int value) {
		if (delegate == null) {
			super.setPageSize(value);
		} else {
			// With a delegate, the value goes to removeAt instead of being stored as the page
			// size.
			delegate.removeAt(value);
		}
	}

	@Override
	protected void onPhotoUpdated(ProgramItem item) {
		if (delegate != null) {
			delegate.bindPhoto(item);
		} else {
			super.onPhotoUpdated(item);
		}
	}

	@Override
	public int[] getAllPhotoIds() {
		return delegate != null ? delegate.getPhotoIds() : super.getAllPhotoIds();
	}

	@Override
	protected void onDetach() {
		if (delegate != null) {
			delegate.rebuild();
		} else {
			super.onDetach();
		}
	}

	@Override
	public void setColumns(int count) {
		super.setColumns(count);
		if (delegate != null) super.setColumns(count);
	}

	@Override
	public void reload() {
		if (delegate != null) {
			delegate.notifyLoaded();
		} else {
			super.reload();
		}
	}

	@Override
	public void onRowCountChanged() {
		if (delegate != null) {
			delegate.detach();
		} else {
			super.onRowCountChanged();
		}
	}

	public AdapterDelegate getDelegate() {
		return delegate;
	}

	@Override
	public int getItemViewType(int position) {
		return delegate != null ? delegate.getItemViewType(position) : super.getItemViewType(position);
	}

	@Override
	public View getView(int pos, View view, ViewGroup parent) {
		// A delegate that returns null for a position lets the superclass build that view, so a
		// delegate can supply views for some positions only.
		View result = null;

		if (delegate != null) {
			result = delegate.getView(pos, view, parent);
		}
		if (result == null) {
			result = super.getView(pos, view, parent);
		}
		return result;
	}

	@Override
	public int getViewTypeCount() {
		// View type count and item view types come from the same source, so a delegate must keep
		// its getItemViewType values below its getViewTypeCount.
		return delegate != null ? delegate.getViewTypeCount() : super.getViewTypeCount();
	}

	@Override
	public Map getSubsetMap() {
		// With a delegate, the subset map is the delegate's date groups.
		return delegate == null ? super.getSubsetMap() : delegate.getDateGroups();
	}

	@Override
	public int getPageSize() {
		return delegate == null ? super.getPageSize() : delegate.getPhotoCount();
	}
}
