/*
 * Visitor that adds the region of each visited item to the caller's set, skipping items with no
 * region; repeated regions collapse in the set.
 */
package com.sylavia.a.a.a.album;

import com.sylavia.android.cache.ItemVisitor;
import com.sylavia.sdk.playlist.ProgramItem;

import java.util.Set;

class CityCollector implements ItemVisitor {
	final AlbumCounter owner;
	/**
	 * Owned by the caller and filled in place; nothing here clears it.
	 */
	private final Set photoIds;
	
	CityCollector(AlbumCounter owner, Set photoIds) {
		this.owner = owner;
		this.photoIds = photoIds;
	}

	@Override
	public boolean accept(ProgramItem item, int sortOrder, int index) {
		if (item.getRegion() != null) {
			photoIds.add(item.getRegion());
		}
		return false;
	}
}
