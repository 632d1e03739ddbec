/*
 * Reacts to reports of created and deleted files by updating AlbumCache, the camera folder cache
 * and the database, then dispatching event 3 with the affected folder. onFileCreated fixes the
 * directory's letter case against known folders under the cache's read lock, reads the new file as
 * media, creates its item and places it in the camera folder or an album folder. onFileDeleted
 * removes a known item from its folder and from the cache. Both handlers call
 * ThreadUtils.checkThread before doing anything else.
 */
package com.sylavia.android.cachedb;

import com.sylavia.android.cache.CacheDirectory;
import com.sylavia.android.photo.MediaUtils;
import com.sylavia.android.photo.PhotoUtil;
import com.sylavia.sdk.bitmap.DecodeException;
import com.sylavia.sdk.event.EventDispatcher;
import com.sylavia.sdk.network.ThreadUtils;
import com.sylavia.sdk.playlist.CreateResult;
import com.sylavia.sdk.playlist.MediaFiles;
import com.sylavia.sdk.playlist.ProgramItem;
import com.telteria.resources.StringIds;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Iterator;
import java.util.Map;

public class MediaScanReceiver implements FileChangeListener {

	AlbumCache cache = AlbumCache.getInstance();

	MediaScanReceiver() {
	}

	@Override
	public void onFileCreated(String dir, String name, int kind) {
		ThreadUtils.checkThread();
		try {
			String path;
			File f;
			// The read lock covers only the walk over cache.folders; the rest of the handler runs
			// after it is released.
			cache.readLock.lock();
			try {
				for (Iterator i = cache.folders.entrySet().iterator(); i
						.hasNext();) {
					Map.Entry entry = (Map.Entry) i.next();
					String s = (String) entry.getKey();
					// a known folder differing only in case gives the directory its spelling
					if (s.equalsIgnoreCase(dir) && !s.equals(dir)) {
						try {
							dir = MediaUtils.resolveCaseInsensitivePath(s,
									dir);
						} catch (FileNotFoundException _ex) {
							_ex.printStackTrace();
						}
						break;
					}
				}
			} finally {
				cache.readLock.unlock();
			}
			path = String.format("%s/%s", dir, name);
			f = new File(path);
			// Missing and empty files are ignored.
			if (f.exists() && f.length() != 0) {
				// A file that cannot be read as media ends the handler through the catch below.
				int file_type = MediaFiles.getMediaType(f, false);
				if (file_type != -1) {
					CreateResult cr = new CreateResult();
					// Media type 1 stays 1; any other recognized type is stored as 2.
					ProgramItem p = ProgramItem.getOrCreate(f.getAbsolutePath(), file_type == 1 ? 1 : 2, cr);
					// An item that already existed is left alone, and the event is dropped.
					if (!cr.created) {
						return;
					}
					cache.markFolderChanged(dir);
					// The file size goes into kind and the modification time into uniqueKey, which
					// ItemComparator uses to order undated items.
					p.kind = (int) f.length();
					p.uniqueKey = f.lastModified();
					PhotoUtil.readExifInfo(p, false);
					CacheDirectory dst = null;
					boolean shouldShowToast = false;
					// The camera set is rescanned if it does not yet hold dir, so a new camera
					// folder is recognized. Camera photos go to the camera cache and also to the
					// album folder for dir, and a toast is shown; other photos go only to the
					// album folder.
					if (CameraFolderCache.getInstance().refreshAndContains(dir)) {
						dst = CameraFolderCache.getInstance();
						shouldShowToast = true;
					} else {
						dst = cache.getOrCreateFolder(null, dir, 0L);
					}
					dst.setKeepPinned(true);
					cache.addPhoto(p);
					CacheDatabase.getInstance().queueImage(p);
					dst.addItemLocked(p, true);
					if (shouldShowToast) {
						cache.getOrCreateFolder(null, dir, 0L).addItemLocked(p, true);
					}
					if (shouldShowToast) {
						MediaUtils.showToast(StringIds.FoundNewPhotos);
					}
					EventDispatcher.dispatch(3, dst.getPath(), dst);
				}
			}
		} catch (DecodeException f2) {

		}
	}

	@Override
	public void onFileDeleted(String folder, String name, int type) {
		String path;
		CacheDirectory d;
		ThreadUtils.checkThread();
		d = cache.getFolder(folder);
		// Deletions in folders the cache does not know, and files it never listed, are ignored.
		if (d == null) {
			return;
		}
		path = String.format("%s/%s", folder, name);
		ProgramItem p = d.removeItemByPath(path);
		if (p == null) {
			return;
		}
		cache.removePhotoEntry(p, false);
		d.setKeepPinned(true);
		EventDispatcher.dispatch(3, d.getPath(), d);
	}
}
