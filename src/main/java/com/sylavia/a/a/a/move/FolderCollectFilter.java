/*
 * Directory filter that picks folders other than the camera folder cache that are writable and
 * open, and that have items or were updated; when onlyWithSize is set, a folder also needs a large
 * item. A match either goes into the result list or is handed to the FolderIndex with actionFlag.
 */
package com.sylavia.a.a.a.move;

import com.sylavia.android.cache.CacheDirectory;
import com.sylavia.android.cache.CacheDirectoryFilter;
import com.sylavia.android.cachedb.CameraFolderCache;
import com.sylavia.android.photo.FolderIndex;

import java.util.ArrayList;

class FolderCollectFilter implements CacheDirectoryFilter {
	private final boolean onlyWithSize;
	private final boolean applyDirectly;
	private final ArrayList results;
	private final FolderIndex action;
	private final boolean actionFlag;
	final AlbumFoldersPage owner;
	
	FolderCollectFilter(AlbumFoldersPage owner,boolean onlySize, boolean withDisplay, ArrayList results,FolderIndex act, boolean actionFlag) {
		this.owner=owner;
		this.onlyWithSize = onlySize;
		this.applyDirectly = withDisplay;
		this.results = results;
		this.action = act;
		this.actionFlag = actionFlag;
	}
	@Override
	public boolean accept(CacheDirectory dir) {
		boolean result=false;
		if(dir!= CameraFolderCache.getInstance() && !dir.isReadOnly() && !dir.isClosed()
				&& (dir.getItemCount() != 0 || dir.isUpdated()) &&
				(!onlyWithSize || dir.getLargeCount() != 0)){
			if (!applyDirectly) 
				this.results.add(dir);
			 else 
				this.action.addVolume(dir, this.actionFlag);
		}
		// Always false, so the filter rejects every directory; matches are reported only through
		// results or action.
		return result;
	}
}
