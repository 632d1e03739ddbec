package com.android.gallery3d.app;

import com.android.gallery3d.c.l;
import com.android.gallery3d.data.MediaObject;

import java.util.ArrayList;

/**
 * The photo page's view of its media set: the items in order and the current one, which
 * getItem(0) gives.
 */
class PhotoDataAdapter {
	private final l album;
	private ArrayList items = new ArrayList();
	private int index;
	private boolean loaded = false;
	private PageChangeListener listener;

	PhotoDataAdapter(l album, int index) {
		this.album = album;
		this.index = index;
	}

	void setListener(PageChangeListener listener) {
		this.listener = listener;
	}

	/**
	 * Reads the items again, keeping the current position in range.
	 */
	void reload() {
		listener.onReset();
		loaded = false;
		items = new ArrayList();
		listener.onLoadingChanged(true);
		items = album.a(0, album.d());
		loaded = true;
		index = Math.max(0, Math.min(index, items.size() - 1));
		listener.onLoadingChanged(false);
		notifyCurrent();
	}

	/**
	 * The item at offset from the current one, or null outside the set.
	 */
	MediaObject getItem(int offset) {
		int position = index + offset;
		return position >= 0 && position < items.size() ? (MediaObject) items.get(position) : null;
	}

	boolean isLoaded() {
		return loaded;
	}

	l getAlbum() {
		return album;
	}

	int getCount() {
		return items.size();
	}

	int getIndex() {
		return index;
	}

	void moveTo(int position) {
		if (position == index || position < 0 || position >= items.size())
			return;
		index = position;
		notifyCurrent();
	}

	private void notifyCurrent() {
		MediaObject item = getItem(0);
		listener.onItemChanged(index, item == null ? null : item.getPath());
	}
}
