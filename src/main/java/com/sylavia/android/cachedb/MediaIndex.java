/*
 * Groups media file records by parent folder into two maps. loadAll queries MediaStore for images
 * and then videos, sorted by path, and feeds each row to addFile as a MediaFileInfo. The other two
 * loaders hand off to CacheDatabase.loadEntries. addFile remembers the list of the last folder it
 * saw, so input grouped by folder needs fewer map lookups. With separateHidden set, hidden folders
 * go to videosByFolder and all others to imagesByFolder.
 */
package com.sylavia.android.cachedb;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.MediaStore;

import com.sylavia.sdk.trace.Tracer;
import com.sylavia.sdk.network.AppContext;
import com.sylavia.sdk.network.IoUtils;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class MediaIndex {
    /**
     * When false, as in loadAll, every folder lands in imagesByFolder, videos included.
     */
    private final boolean separateHidden;
    /**
     * Keys are folder paths and values are lists of MediaFileInfo; addFile picks the map by the
     * folder's hidden state, not by media type.
     */
    final HashMap imagesByFolder = new HashMap();
    final HashMap videosByFolder = new HashMap();
    /**
     * currentFolder and currentList cache the last folder's list, so consecutive files of one
     * folder skip the map lookup.
     */
    private String currentFolder = null;
    private List currentList = null;

    MediaIndex(boolean separateHidden) {
        this.separateHidden = separateHidden;
    }

    static MediaIndex loadAll() {
        Cursor cursor = null;
        MediaIndex index = new MediaIndex(false);
        ContentResolver resolver = AppContext.getApplication().getContentResolver();
        // The cursor is read by position, so this order must match the getters: 0 id, 1 path, 2
        // size, 3 modified.
        String[] columns = {"_id", "_data", "_size", "date_modified"};

        try {
            // Sorting by _data keeps each folder's files adjacent, which lets addFile reuse its
            // current list.
            cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null, "_data asc");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(1);
                    int size = cursor.getInt(2);
                    // Images with an empty path or zero size are skipped; the video pass below
                    // skips only empty paths.
                    if (path.length() != 0 && size != 0) {
                        int slash = path.lastIndexOf('/');
                        // A path with no slash has no folder and is dropped.
                        if (slash != -1) {
                            MediaFileInfo info = new MediaFileInfo();
                            info.folder = path.substring(0, slash);
                            info.fileName = path.substring(slash + 1);
                            info.size = size;
                            info.mediaId = cursor.getInt(0);
                            // date_modified is in seconds, so multiplying by 1000 gives
                            // milliseconds, e.g. 5 becomes 5000.
                            info.dateModified = cursor.getLong(3) * 1000;
                            info.mediaType = 1;
                            index.addFile(info);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // A failure ends only the image pass; finally still closes the cursor and the video
            // pass still runs.
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(cursor);
        }
        String[] videoColumns = {"_id", "_data", "_size", "date_modified", "duration"};
        Cursor videoCursor = null;
        try {
            videoCursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videoColumns, null, null, "_data asc");
            if (videoCursor != null) {
                while (videoCursor.moveToNext()) {
                    String path = videoCursor.getString(1);
                    int size = videoCursor.getInt(2);
                    if (path.length() != 0) {
                        int slash = path.lastIndexOf('/');
                        if (slash != -1) {
                            MediaFileInfo info = new MediaFileInfo();
                            info.folder = path.substring(0, slash);
                            info.fileName = path.substring(slash + 1);
                            info.size = size;
                            info.mediaId = videoCursor.getInt(0);
                            info.dateModified = videoCursor.getLong(3) * 1000;
                            info.duration = videoCursor.getInt(4);
                            info.mediaType = 2;
                            index.addFile(info);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(videoCursor);
        }

        return index;
    }

    static MediaIndex loadVisible(Tracer filter) {
        // The two cache loaders differ only in the flag pair given to loadEntries: (false, true)
        // here and (true, false) in loadHidden.
        return CacheDatabase.getInstance().loadEntries(false, true, filter);
    }

    static MediaIndex loadHidden(Tracer filter) {
        return CacheDatabase.getInstance().loadEntries(true, false, filter);
    }

    void addFile(MediaFileInfo info) {
        // Null infos and infos without a folder are ignored.
        if (info != null && info.folder != null) {
            // Map choice and lookup happen only on a folder change; files in /a, /a, /b cost two
            // lookups.
            if (this.currentFolder == null || !info.folder.equals(this.currentFolder)) {
                this.currentFolder = info.folder;
                boolean useVideos = false;
                if (this.separateHidden) {
                    // This costs one database lookup per folder change.
                    FileIndexEntry entry = CacheDatabase.getInstance().getEntry(this.currentFolder);
                    // The database entry's hidden flag decides; without an entry, a path with a
                    // dot folder in it counts as hidden.
                    if (entry != null) {
                        useVideos = entry.hidden;
                    } else if (this.currentFolder.contains("/.")) {
                        useVideos = true;
                    }
                }

                HashMap targetMap;
                if (useVideos) {
                    targetMap = this.videosByFolder;
                } else {
                    targetMap = this.imagesByFolder;
                }

                // An existing list is reused when a folder reappears, so unsorted input still ends
                // with one list per folder.
                this.currentList = (List) targetMap.get(this.currentFolder);
                if (this.currentList == null) {
                    this.currentList = new LinkedList();
                    targetMap.put(this.currentFolder, this.currentList);
                }
            }

            if (this.currentList != null) {
                this.currentList.add(info);
            }
        }
    }
}
