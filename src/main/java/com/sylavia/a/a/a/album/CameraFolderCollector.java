/*
 * Item visitor used by CameraCountLoader that adds each non-null item category to a set.
 * Duplicates collapse, so ten items in two categories leave a set of size 2, which becomes the
 * camera count.
 */
package com.sylavia.a.a.a.album;

import com.sylavia.android.cache.ItemVisitor;
import com.sylavia.sdk.playlist.ProgramItem;
import java.util.Set;

class CameraFolderCollector implements ItemVisitor {


        final CameraCountLoader owner;
        private final Set folders;

        CameraFolderCollector(CameraCountLoader owner,Set folders) {

            this.owner = owner;
            this.folders = folders;
        }

        @Override
        public boolean accept(ProgramItem item, int idx, int total) {
            if (item.category != null) {
                folders.add(item.category);
            }
            return false;
        }
    }
