/*
 * Dialog button listener that removes the selected photos from an album's custom sort order, then
 * closes selection, reloads the list and shows a notice.
 */
package com.sylavia.a.a.a.move;

import android.content.DialogInterface;

import com.sylavia.android.cache.CacheDirectory;
import com.sylavia.android.cachedb.AlbumCache;
import com.sylavia.android.photo.MediaUtils;
import com.telteria.resources.StringIds;

import java.util.Set;

/**
 * 从相册移除的监听
 * 
 *
 */
class RemoveFromAlbumListener implements DialogInterface.OnClickListener {

	private final PhotoVolumeApplet owner;
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
	    if(this.owner.albumAdapter != null){
	        // The selection is read before closeSelection runs.
	        Set photos = this.owner.albumAdapter.getSelected();
            // Removal is keyed by the album's name, so it affects only that album's sort order.
            AlbumCache.getInstance().getSortOrder().removePhotos(album.getName(), photos);
            this.owner.closeSelection();
            // The list is reloaded after selection mode closes, so the reload shows the reduced
            // album.
            this.owner.albumAdapter.reload();
            MediaUtils.showToast(this.owner.context, StringIds.RemoveFromAlbumPhotosNotify);
	    }
	}

    /**
     * The album whose name keys the removal; set once in the constructor.
     */
    private final CacheDirectory album;
    /**
     * @param photoVolumeApplet
     * @param album
     */
    RemoveFromAlbumListener(PhotoVolumeApplet photoVolumeApplet, CacheDirectory album) {
        this.owner = photoVolumeApplet;
        this.album = album;
    }
}
