/*
 * A fixed album over the cached video folder. Its title comes from a string resource, it has no
 * key or source URI, and it uses a play icon and depth 0; isCancelable returns false.
 */
package com.sylavia.album.category;

import com.sylavia.album.action.AlbumItem;
import com.sylavia.android.cachedb.AlbumCache;
import com.sylavia.android.photo.ActivityNavigator;
import com.telteria.resources.DrawableIds;
import com.telteria.resources.StringIds;

public class VideoAlbum extends AlbumItem {

	public VideoAlbum() {
		// The folder is fetched from AlbumCache once, when the album is constructed.
		super(AlbumCache.getInstance().getVideoFolder());
	}

	public String getPath() {
		return "album://video";
	}

	public String getTitle() {
		return ActivityNavigator.getStringById(StringIds.PhoneVideoVolume);
	}

	public String getKey() {
		return null;
	}

	public String getSourceUri() {
		return null;
	}

	public int getSortOrder() {
		return -0x32456a;
	}

	public int getDepth() {
		return 0;
	}

	public int getPriority() {
		return DrawableIds.play;
	}

	public boolean isCancelable() {
		return false;
	}

}
