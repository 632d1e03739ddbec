/*
 * Hides an album when its button is clicked, but only while the owning list has a host. Each
 * hidden directory is closed and recorded as hidden in CacheDatabase; then the list's state is set
 * to 4, the host reloads and a message is shown.
 */
package com.sylavia.album.action;

import android.view.View;

import com.sylavia.album.browser.BrowserItem;
import com.sylavia.android.cache.CacheDirectory;
import com.sylavia.android.cache.MediaFolder;
import com.sylavia.android.cachedb.CacheDatabase;
import com.sylavia.android.photo.MediaUtils;

import java.util.List;

class HideAlbumClickListener implements View.OnClickListener {
	final FavoriteListBase owner;
	private final BrowserItem album;

	HideAlbumClickListener(FavoriteListBase owner, BrowserItem album) {
		this.owner = owner;
		this.album = album;
	}

	public void onClick(View v) {
		if (this.owner.host != null) {
			AlbumItem rootAlbum = (AlbumItem) this.album;
			CacheDirectory folder = rootAlbum.getItem();
			if(folder instanceof MediaFolder){
				// For a MediaFolder only its children are closed and hidden; the MediaFolder
				// itself is left as it is.
				for(CacheDirectory f : (List<CacheDirectory>)((MediaFolder)folder).getChildren()){
					f.setClosed(true);
					CacheDatabase.getInstance().setHidden(f.getPath(),true);
				}
			}else{
				folder.setClosed(true);
				CacheDatabase.getInstance().setHidden(folder.getPath(),true);
			}
			// The state is set before the reload, so the host already sees it.
			this.owner.state = 4;
			this.owner.host.reload();
			MediaUtils.showMessage("\u76f8\u518c\u5df2\u9690\u85cf\uff0c\u8bf7\u5728\u9690\u85cf\u76f8\u518c\u4e2d\u67e5\u770b");
        }
	}
}
