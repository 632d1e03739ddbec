/*
 * Opens a FolderPicker in the current activity's overlay view, starting at the owning volume
 * folder's path. It hands the folder choice to NewAlbumNameCallback.
 */
package com.sylavia.album.action;

import android.view.View;
import android.view.ViewGroup;

import com.sylavia.android.photo.ActivityNavigator;
import com.sylavia.android.views.FolderPicker;

class NewAlbumClickListener implements View.OnClickListener {
    final VolumeAlbumItem owner;

    NewAlbumClickListener(VolumeAlbumItem volumeAlbumItem) {
        this.owner = volumeAlbumItem;
    }

    @Override
    public void onClick(View view) {
        new FolderPicker(ActivityNavigator.getCurrentActivity(), (ViewGroup)ActivityNavigator.getOverlayView(), true, true, this.owner.folder.getPath(), new NewAlbumNameCallback(this));
    }
}
