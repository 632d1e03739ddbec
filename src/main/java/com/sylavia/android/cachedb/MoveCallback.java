/*
 * Item visitor used during a folder move. For each item it makes a copy at the target folder's
 * path under the same file name and adds it to the target. Tags move from the original to the
 * copy, both on the item and in the store's sort order. The copy and the original are recorded in
 * two lists shared with MoveCompletion, and the visitor answers false for every item.
 */
package com.sylavia.android.cachedb;

import com.sylavia.android.cache.CacheDirectory;
import com.sylavia.android.cache.ItemVisitor;
import com.sylavia.sdk.playlist.ProgramItem;

import java.util.Iterator;
import java.util.LinkedList;

class MoveCallback implements ItemVisitor {
    private final CacheDirectory target;
    private final AlbumCache store;
    private final LinkedList movedTargets;
    private final LinkedList movedSources;

    MoveCallback(CacheDirectory target, AlbumCache store, LinkedList movedTargets, LinkedList movedSources) {
        this.target = target;
        this.store = store;
        this.movedTargets = movedTargets;
        this.movedSources = movedSources;
    }

    @Override
    public boolean accept(ProgramItem item, int index, int count) {
        String newPath = new StringBuilder(String.valueOf(this.target.getPath()))
                .append("/").append(item.getFileName()).toString();
        ProgramItem copy = item.copyWithPath(newPath);
        this.target.addItemLocked(copy, true);

        if (item.getTags() != null) {
            Iterator tagIt = item.getTags().iterator();
            while (tagIt.hasNext()) {
                String tag = (String) tagIt.next();
                copy.addTag(tag);
                // Each tag moves from original to copy in the sort order, so tag listings reach
                // the copy before the original is removed.
                this.store.getSortOrder().addTag(tag, copy);
                this.store.getSortOrder().removeTag(tag, item);
            }
        }

        // Both lists grow in step, so position n holds a copy in one list and its original in the
        // other.
        this.movedTargets.add(copy);
        this.movedSources.add(item);
        return false;
    }
}
