/*
 * Visits camera folder cache items after the first-run scan and refreshes the photo info of each
 * online item. At indexes 0, 10, 20 and so on, it reports progress with the format filled as
 * (count, i). A DecodeException marks the item offline, which keeps it out of saveAllPhotos.
 */
package com.sylavia.android.cachedb;

import com.sylavia.android.cache.ItemVisitor;
import com.sylavia.android.photo.PhotoUtil;
import com.sylavia.sdk.bitmap.DecodeException;
import com.sylavia.sdk.playlist.ProgramItem;
import com.telteria.resources.StringIds;

class ProgressReporter implements ItemVisitor {
    final FolderScanner owner;
    String progressFormat;

    ProgressReporter(FolderScanner scanner) {
        owner = scanner;
        progressFormat = owner.context.getString(StringIds.ParsePhotoStat);
    }

    @Override
    public boolean accept(com.sylavia.sdk.playlist.ProgramItem item, int i, int count) {
        if (!item.isOffline()) {
            try {
                if (i % 10 == 0) {
                    owner.statusReporter.onFileFound(String.format(progressFormat, count, i),
                            0);
                }
                PhotoUtil.updatePhotoInfo(item);
            } catch (DecodeException e) {
                item.setOffline(true);
            }
        }
        return false;
    }
}
