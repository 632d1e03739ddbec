/*
 * Takes the text entered in the note dialog, stores it as the item's note in the cache database
 * and shows it under the photo.
 */
package com.android.gallery3d.app;

import com.sylavia.android.cachedb.CacheDatabase;
import com.sylavia.android.views.FolderNameCallback;
import com.sylavia.sdk.playlist.ProgramItem;

class NoteInputCallback implements FolderNameCallback {
    final PhotoPageController outer;
    private final ProgramItem info;

    NoteInputCallback(PhotoPageController outer, ProgramItem info1) {
        this.outer = outer;
        this.info = info1;
    }

    @Override
    public boolean onNameEntered(String name) {
        // The item fixed when the dialog opened is the one updated, even if the page has moved on
        // since.
        CacheDatabase.getInstance().updateImageKey(info, name);
        outer.updateTitle(name);
        return true;
    }
}
