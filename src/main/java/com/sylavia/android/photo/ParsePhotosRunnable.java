/*
 * Refreshes the stored info of each collected item with PhotoUtil.updatePhotoInfo and reports
 * through the handler. It sends message 1 for each parsed item, 2 when parsing ends, and 3 after
 * AlbumCache has taken the selected folders.
 */
package com.sylavia.android.photo;

import android.os.Handler;
import android.os.Message;

import com.sylavia.android.cachedb.AlbumCache;
import com.sylavia.sdk.bitmap.DecodeException;
import com.sylavia.sdk.playlist.ProgramItem;

import java.util.List;

class ParsePhotosRunnable implements Runnable {
    final ApplyAlbumsCallback owner;
    private final List items;
    private final Handler handler;
    private final List folders;

    ParsePhotosRunnable(ApplyAlbumsCallback albumsCallback, List list, Handler handler, List list2) {
        owner = albumsCallback;
        items = list;
        this.handler = handler;
        folders = list2;
    }

    @Override
    public void run() {
        // The counter advances only on a successful parse, so arg1 counts parsed items while arg2
        // is always the full list size. With ten items and one failure, the last progress message
        // carries 9 and 10.
        int i = 1;
        for (ProgramItem item : (List<ProgramItem>) items) {
            try {
                PhotoUtil.updatePhotoInfo(item);
                Message message = new Message();
                message.what = 1;
                int i2 = i + 1;
                message.arg1 = i;
                message.arg2 = items.size();
                handler.sendMessage(message);
                i = i2;
            } catch (DecodeException e) {
                // a photo that fails to parse is skipped without a progress message
            }
        }

        Message message2 = new Message();
        message2.what = 2;
        // Message 2 is sent before the copy, so "complete" is shown while updateSelectedFolders is
        // still running on this thread.
        handler.sendMessage(message2);

        AlbumCache.getInstance().updateSelectedFolders(folders);

        Message message3 = new Message();
        message3.what = 3;
        handler.sendMessage(message3);
    }
}
