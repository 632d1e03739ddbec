/*
 * Section adapter holding the page's sections and linked to its AlbumAdapter. bindAdapter must run
 * once before use: it records the adapter and root item, passes the adapter to each
 * GridPagerAdapter section as callbacks, then recomputes counts and notifies. refreshAll2
 * recomputes and notifies again when a load finishes.
 */
package com.sylavia.album.browser;

import com.sylavia.sdk.adapter.Section;
import com.sylavia.sdk.adapter.SectionAdapter;

import java.util.ArrayList;

public class CompositeAdapter extends SectionAdapter {
	public CompositeAdapter() {
		this(false);
	}
	public CompositeAdapter(boolean selectable) {
		// The flag comes from the root item's selected state in AlbumPage.createAdapter.
		visibleOnly = selectable;
	}
	protected boolean autoRefresh = true;
	boolean visibleOnly;
	protected BrowserItem item;
	protected AlbumAdapter adapter;

	protected void bindAdapter(AlbumAdapter adapter) {
		this.adapter = adapter;
		item = adapter.getRootItem();
    	bindChildren(adapter);
		computeCounts();
		notifyRefresh();
	}

	protected void onLoadStart() {
	}
	protected void refreshAll2() {
		releaseChildren();
		computeCounts();
		notifyDataSetChanged();
	}
	protected void bindChildren(AlbumAdapter adapter) {
		for (Section section : (ArrayList<Section>) sections) {
        	if (section instanceof GridPagerAdapter) {
        		((GridPagerAdapter)section).setCallbacks(adapter);
        		((GridPagerAdapter)section).getTitle();
        	}
        }
	}
	void notifyRefresh() {
        notifyDataSetChanged();
	}
	protected void releaseChildren() {
		for (Section section : (ArrayList<Section>) sections) {
        	if (section instanceof GridPagerAdapter) {
        		((GridPagerAdapter)section).getPath();
        	}
        }
	}
}
