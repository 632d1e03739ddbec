/*
 * Appends each item not marked offline to the given list and matches nothing. saveAllPhotos uses
 * it to gather items for insertion.
 */
package com.sylavia.android.cachedb;

import com.sylavia.sdk.playlist.ItemFilter;
import com.sylavia.sdk.playlist.ProgramItem;

import java.util.LinkedList;

class PhotoCollector implements ItemFilter {
    final FolderScanner owner;

    private final LinkedList collected;

    PhotoCollector(FolderScanner scanner, LinkedList collected) {
        this.collected = collected;
        owner = scanner;
    }

    @Override
    public boolean matches(com.sylavia.sdk.playlist.ProgramItem item) {
        if (!item.isOffline()) {
            collected.add(item);
        }
        return false;
    }
}
