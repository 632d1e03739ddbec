/*
 * Directory filter that appends every folder whose path starts with the prefix to a shared list
 * and answers false for each one; FolderMover passes a slash-terminated prefix to gather
 * descendants.
 */
package com.sylavia.android.cachedb;

import com.sylavia.android.cache.CacheDirectory;
import com.sylavia.android.cache.CacheDirectoryFilter;

import java.util.LinkedList;

class PathPrefixCollector implements CacheDirectoryFilter {
    private final String prefix;
    private final LinkedList collected;

    PathPrefixCollector(String prefix, LinkedList match) {
        this.prefix = prefix;
        this.collected = match;
    }

    @Override
    public boolean accept(CacheDirectory folder) {
        // With that prefix, the source folder itself never matches, since its path lacks the
        // trailing slash.
        if (folder.getPath().startsWith(this.prefix)) {
            this.collected.add(folder);
        }
        return false;
    }
}
