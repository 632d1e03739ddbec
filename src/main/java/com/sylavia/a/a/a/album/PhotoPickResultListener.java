package com.sylavia.a.a.a.album;

import android.content.Intent;

import com.sylavia.android.photo.ActivityNavigator;
import com.sylavia.android.photo.ActivityResultListener;
import com.sylavia.android.cachedb.AlbumCache;
import com.sylavia.sdk.playlist.ProgramItem;
import com.sylavia.android.photo.MediaUtils;

import java.util.Collection;
import java.util.Iterator;

/**
 * Tags each photo returned by the selector with the album's name.
 */
class PhotoPickResultListener implements ActivityResultListener {
	private final AddAlbumItem album;

	PhotoPickResultListener(AddAlbumItem album) {
		this.album = album;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Request and result codes are not checked; a null collection means nothing was returned
		// and nothing is added.
		Collection photos = (Collection) ActivityNavigator.takeExtra("select_photos");
		if (photos != null) {
			// The album's name serves as the tag stored on each photo.
			String tag = this.album.getItem().getName();
			Iterator iter = photos.iterator();
			int added = 0;
			while (iter.hasNext()) {
				ProgramItem photo = (ProgramItem) iter.next();
				// skip photos that already carry this album's tag
				if (photo.hasTags() && photo.getTags().contains(tag)) {
					continue;
				}
				AlbumCache.getInstance().getSortOrder().addTag(tag, photo);
				added++;
			}
			MediaUtils.showMessage("已添加" + added + "张图片");
		}
	}
}
