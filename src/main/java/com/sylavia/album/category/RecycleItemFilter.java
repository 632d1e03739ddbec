/*
 * Lets a recycled folder list only the items that report themselves as playable.
 */
package com.sylavia.album.category;

import com.sylavia.android.cache.ItemFilter;
import com.sylavia.sdk.playlist.ProgramItem;

class RecycleItemFilter implements ItemFilter {
	final RecycleBinAlbum owner;

	RecycleItemFilter(RecycleBinAlbum owner) {
		this.owner = owner;
	}

	@Override
	public boolean accept(ProgramItem prog) {
		return prog.isPlayable();
	}

}
