/*
 * Directory filter that accepts only folders the cache database marks as locked; any such match
 * sets the owner's showHidden flag, which is never cleared here.
 */
package com.sylavia.a.a.a.move;

import com.sylavia.android.cache.CacheDirectory;
import com.sylavia.android.cache.CacheDirectoryFilter;
import com.sylavia.android.cachedb.CacheDatabase;

class LockedFolderDetector implements CacheDirectoryFilter {
	final AlbumFoldersPage owner;
	LockedFolderDetector(AlbumFoldersPage owner){
		this.owner=owner;
	}
	@Override
	public boolean accept(CacheDirectory d) {
		boolean result=true;
		if (CacheDatabase.getInstance().isLocked(d.getPath())) 
			this.owner.showHidden = true;
		else 
			result= false;
		return result;
	}
}
