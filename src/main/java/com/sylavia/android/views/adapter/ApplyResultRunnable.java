/*
 * Hands a finished DataLoader result to a DayGridAdapter. It empties the adapter's old collections
 * and swaps in the loader's rows, sections, id-to-position map, photo ids, undated items and
 * filtered count. It then drops the loader's references and refreshes the list.
 */
package com.sylavia.android.views.adapter;

class ApplyResultRunnable implements Runnable {
	final DayGridAdapter owner;
	private final DataLoader data;

	ApplyResultRunnable(DayGridAdapter owner, DataLoader data) {
		this.owner = owner;
		this.data = data;
	}

	public void run() {
		if (owner.owner != null) {
			if (owner.items != null) owner.items.clear();
			if (owner.idToPosition != null) owner.idToPosition.clear();
			if (owner.allPhotos != null) owner.allPhotos.clear();

			owner.items = data.items;
			owner.ranges = data.sections;
			owner.idToPosition = data.indexByPhotoId;
			owner.pendingIds = data.photoIds;
			owner.allPhotos = data.unassigned;
			owner.loadState = data.filteredCount;
			data.clear();

			owner.owner.notifyDataSetChanged();
			if (owner.items == null || owner.items.size() == 0) {
				owner.owner.notifyEmpty();
			}
		}
		// This runs even when the list adapter is gone, so loadInProgress is cleared on every
		// path.
		synchronized (owner.lock) {
			owner.loadInProgress = false;
		}
	}
}
