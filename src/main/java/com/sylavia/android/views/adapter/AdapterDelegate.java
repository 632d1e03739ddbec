/*
 * Defines the hooks that a DelegatingAdapter forwards to while a delegate is installed, and
 * attachAdapter receives that adapter when the delegate is set. The two scroll handlers return
 * true to stop the adapter's default scroll handling. getView may return null to let the adapter
 * build the view itself.
 */
package com.sylavia.android.views.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.sylavia.sdk.playlist.ProgramItem;

import java.util.Date;
import java.util.Map;
import java.util.Set;

public interface AdapterDelegate {
	public void applyFilter(Set set);
	
	public void attachAdapter(ThumbListAdapter adapter);

	/**
	 * Returns true when the scroll-end event was handled here, so the adapter skips its own
	 * handling.
	 */
	public boolean handleScrollEnd(int firstVisiblePosition, int visibleCount, int totalCount, int deltaY);

	public boolean handleScrollBounds(int firstVisiblePosition, int visibleCount, int totalCount, int deltaY);

	public int[] getPhotoIdsRange(int start, int end);

	public int getSectionOffset(int gapCount);

	public int getSectionPosition(int index, int gapCount);

	public void removeAt(int position);

	public void notifyLoaded();

	public void rebuild();

	public void detach();

	public void invalidateData();

	public void prepareData();

	public void bindPhoto(ProgramItem item);

	public boolean isPhotoSelected(ProgramItem item);

	public int getPhotoHeight(ProgramItem item);

	public int getDateHeaderHeight(Date date);

	public int[] getPhotoIds();

	public Map getDateGroups();

	public int getPhotoCount();

	public View getView(int position, View convertView, ViewGroup parent);

	public int getRowType(int position);

	public int getViewTypeCount();

	public int getItemViewType(int position);

}
