/*
 * Groups volumes into MediaFolder entries by shared path prefix. Each added volume joins the first
 * existing folder whose shared prefix with it passes the boundary check below, and that folder's
 * path is narrowed to the prefix. Otherwise a new folder is created at the volume's own path.
 */
package com.sylavia.android.photo;

import com.sylavia.android.cache.CacheDirectory;
import com.sylavia.android.cache.MediaFolder;
import com.sylavia.sdk.network.FileUtils;

import java.util.LinkedList;
import java.util.List;

public class FolderIndex {

    public List folders;

    public FolderIndex() {
        folders = new LinkedList();
    }

    public void addVolume(CacheDirectory volume, boolean any) {
        boolean added = false;
        // Each element is cast to MediaFolder; addVolume only adds MediaFolders, but the list is
        // public.
        for (Object o : folders) {
            MediaFolder folder = (MediaFolder) o;

            // A match needs rel to be longer than its parent path, and needs the remainder to
            // start at a boundary: either the parent ends with /, or rel has / at that index
            // followed by at least one more character.
            String rel = FileUtils.commonPrefix(folder.getPath(), volume.getPath());
            String containedPath = FileUtils.parentPath(rel);
            if (containedPath != null && rel.length() > containedPath.length()) {

                boolean rootFolder = false;
                if (containedPath.endsWith("/")) {
                    rootFolder = rel.length() > containedPath.length();
                } else if (rel.charAt(containedPath.length()) == '/'
                        && rel.length() > containedPath.length() + 1) {
                    rootFolder = true;
                }

                if (rootFolder) {
                    folder.addVolume(volume, any);
                    folder.setPath(rel);
                    added = true;
                    break;
                }
            }
        }

        if (!added) {
            MediaFolder folder = new MediaFolder(volume.getPath());
            folder.addVolume(volume, any);
            folders.add(folder);
        }
    }
}
