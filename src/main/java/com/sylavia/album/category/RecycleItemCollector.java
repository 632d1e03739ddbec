/*
 * Called for each cached folder. When the folder yields a recycled view, that view gets the bin's
 * itemFilter and a recycle extra set to true, and it is added as an AlbumItem; folders without one
 * are skipped, and accept always returns false.
 */
package com.sylavia.album.category;

import java.util.List;

import com.sylavia.album.action.AlbumItem;
import com.sylavia.android.cache.CacheDirectory;
import com.sylavia.android.cache.CacheDirectoryFilter;

class RecycleItemCollector implements CacheDirectoryFilter {
	final RecycleLoadTask owner;
	private final List items;
	RecycleItemCollector(RecycleLoadTask owner,List items) {
		this.owner=owner;
		this.items=items;
	}

	public boolean accept(CacheDirectory folder) {
		CacheDirectory dir2 = folder.createRecycled();
		if (dir2 != null) {
			dir2.setListFilter(this.owner.owner.itemFilter);
			dir2.putExtra("recycle", Boolean.valueOf(true));
			AlbumItem contract = new AlbumItem(dir2);
			items.add(contract);
		}
		return false;
	}	
}
