package com.sylavia.android.cache;

import com.sylavia.sdk.filter.Filter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A group of folders shown as one entry. Its items are the items of all its children. When small
 * images are hidden, getFilter keeps only children that hold large items.
 */
public class MediaFolder extends CacheDirectory implements CacheDirectoryFilter {
	private final List children = new ArrayList();

	private boolean hideSmall = false;

	public MediaFolder(String path) {
		super(path);
	}

	public void addVolume(CacheDirectory volume, boolean hideSmall) {
		children.add(volume);
		this.hideSmall |= hideSmall;
		List items = new ArrayList();
		volume.copyItemsTo(items);
		addItemsLocked(items);
	}

	public List getChildren() {
		return children;
	}

	/**
	 * Keeps only the children the filter matches; the items already taken from the others stay.
	 */
	public void filterItems(Filter filter) {
		for (Iterator it = children.iterator(); it.hasNext();) {
			if (!filter.matchesHidden(it.next())) {
				it.remove();
			}
		}
	}

	public CacheDirectoryFilter getFilter() {
		return hideSmall ? this : null;
	}

	@Override
	public boolean accept(CacheDirectory cacheDirectory) {
		return cacheDirectory.getLargeCount() > 0;
	}
}
