/*
 * Renames a cached folder on disk and rebuilds its cache records under the new path. It gathers
 * the folder and every cached folder beneath it, then moves the directory. Each old folder gets a
 * new entry with the same flags, and its items (plus those of the folder from createRecycled) are
 * copied through MoveCallback. The old entry is then dropped from AlbumCache and CacheDatabase.
 * Database inserts of the copies and removal of the originals run later on TaskExecutor through
 * MoveCompletion, which shares the two item lists.
 */
package com.sylavia.android.cachedb;

import com.sylavia.android.cache.CacheDirectory;
import com.sylavia.sdk.network.FileUtils;
import com.sylavia.sdk.network.TaskExecutor;

import java.io.File;
import java.util.Iterator;
import java.util.LinkedList;

public class FolderMover {
    /**
     * Returns 0 without moving when the source is a storage root, 2 when the target cannot be
     * created, else 1 once item work is queued.
     */
    public static int moveFolder(CacheDirectory source, String destination) {
        if (FileUtils.isStorageRoot(source.getPath())) {
            return 0;
        }

        AlbumCache cache = AlbumCache.INSTANCE;
        // The trailing slash stops a sibling such as /a/bc from matching as a child of /a/b.
        String pathPrefix = new StringBuilder(String.valueOf(source.getPath())).append("/").toString();
        LinkedList allFolders = new LinkedList();
        allFolders.add(source);
        cache.forEachFolder(new PathPrefixCollector(pathPrefix, allFolders));

        // The target sits under the source's parent path and ends with a slash, e.g. parent /s and
        // destination trips give /s/trips/.
        String targetPath = new StringBuilder(
                String.valueOf(FileUtils.parentPath(source.getPath()))).append("/")
                .append(destination).append("/").toString();

        // A failed move returns before any cache entry has been touched.
        if (!FileUtils.moveFile(source.getPath(), targetPath, false)) {
            return 2;
        }

        LinkedList newItems = new LinkedList();
        LinkedList oldItems = new LinkedList();
        String prefix = source.getPath();
        pathPrefix = new StringBuilder(String.valueOf(prefix)).append("/").toString();

        Iterator folderIt = allFolders.iterator();
        while (folderIt.hasNext()) {
            CacheDirectory folder = (CacheDirectory) folderIt.next();

            String newFolderPath;
            // The source maps to the target without its trailing slash; a descendant swaps the
            // prefix, so /s/photos/2020 becomes /s/trips/2020.
            if (folder == source) {
                newFolderPath = targetPath.substring(0, targetPath.length() - 1);
            } else {
                newFolderPath = folder.getPath().replace(pathPrefix, targetPath);
            }

            CacheDirectory newFolder = cache.getOrCreateFolder(null, newFolderPath,
                    new File(newFolderPath).lastModified());
            newFolder.setClosed(folder.isClosed());
            newFolder.setSuspended(folder.isSuspended());
            newFolder.setReadOnly(folder.isReadOnly());
            // The updated flag is only ever set on the new folder, never cleared.
            if (folder.isUpdated()) {
                newFolder.setUpdated(true);
            }

            // A new callback is made per folder, but both lists are shared across all folders so
            // MoveCompletion receives every moved item.
            MoveCallback callback = new MoveCallback(newFolder, cache, newItems, oldItems);

            folder.forEachItem(callback);

            CacheDirectory hiddenFolder = folder.createRecycled();
            if (hiddenFolder != null) {
                hiddenFolder.forEachItem(callback);
            }

            // Folder entries are removed right away, while the old items are removed later in
            // MoveCompletion after the copies are inserted.
            cache.removeFolderEntry(folder);
            CacheDatabase.getInstance().deleteEntry(folder.getPath());
        }

        TaskExecutor.execute(new MoveCompletion(newItems, oldItems, cache));
        return 1;
    }
}
