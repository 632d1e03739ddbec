/*
 * Makes a selected item the cover of the album named by the page host's item. It then closes the
 * selection and shows a confirmation message.
 */
package com.sylavia.a.a.a.move;

import android.view.View;

import com.sylavia.android.cachedb.AlbumCache;
import com.sylavia.android.photo.MediaUtils;
import com.sylavia.sdk.playlist.ProgramItem;

class SetAlbumCoverListener implements View.OnClickListener {

    final PhotoVolumeApplet host;

    SetAlbumCoverListener(PhotoVolumeApplet photoBrowserApplet1) {
        this.host = photoBrowserApplet1;
    }

    @Override
    public void onClick(View view) {
        if (host.albumAdapter != null) {
            // 设置封面
            AlbumCache.getInstance().getSortOrder().setCover(host.pageHost.getItem().getName(), (ProgramItem) host.albumAdapter
                    .getSelected().iterator().next());
        }
        host.closeSelection();
        MediaUtils.showMessage("专辑封面已设置");
    }

}
