/*
 * Shows a source item's children followed by items queued with addPending.
 */
package com.sylavia.album.sections;

import com.sylavia.album.browser.BrowserItem;
import com.sylavia.album.browser.GridPagerAdapter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class MergedItemList extends GridPagerAdapter {
	List pendingItems = new LinkedList();
	BrowserItem source = null;

	public MergedItemList(boolean clickable, BrowserItem source) {
		super(clickable);
		this.source = source;
	}

	public void addPending(BrowserItem photo) {
		this.pendingItems.add(photo);
	}

	@Override
	protected void getChildItems() {
		if (this.source.isLoaded()) {
			if (this.source.getChildItems() != null) {
				// Copied, so appending the pending items never changes the source's own list.
				this.items = new ArrayList(this.source.getChildItems());
			} else {
				this.items = new ArrayList();
				this.pageCount = 0;
			}
		}

		// Until items exist, pending items are held rather than shown.
		if (this.items != null) {
			this.items.addAll(this.pendingItems);
		}

	}
}
