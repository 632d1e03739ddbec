package com.sylavia.album.sections;

import com.sylavia.album.browser.BrowserItem;
import com.sylavia.album.browser.GridPagerAdapter;

import java.util.ArrayList;

/**
 * Collects items in a staging list and swaps it in as the adapter's items in one step.
 */
public class BaseItemList extends GridPagerAdapter {
	protected ArrayList items2 = new ArrayList();

	protected BaseItemList(boolean clickable) {
		super(clickable);
	}

	@Override
	protected void getChildItems() {
	}

	@Override
	protected boolean release() {
		return true;
	}

	public void getCacheKey(BrowserItem item) {
		if (this.items2 == null) {
			this.items2 = new ArrayList();
		}

		this.items2.add(item);
	}

	public void getKey() {
		// Hands over the staged list; nulling it makes the next add start a new list instead of
		// changing the one now shown.
		this.items = this.items2;
		this.items2 = null;
	}
}
