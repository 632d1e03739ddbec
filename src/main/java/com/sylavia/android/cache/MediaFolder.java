package com.sylavia.android.cache;

import java.util.ArrayList;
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

	public CacheDirectoryFilter getFilter() {
		return hideSmall ? this : null;
	}

	@Override
	public boolean accept(CacheDirectory cacheDirectory) {
		return cacheDirectory.getLargeCount() > 0;
	}
}
