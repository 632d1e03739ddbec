/*
 * Orders AlbumItems newest first by each album's newest item and puts albums with no newest item
 * last; CameraAlbumLoader sorts its camera albums with it.
 */
package com.sylavia.a.a.a.album;

import com.sylavia.album.action.AlbumItem;
import com.sylavia.sdk.playlist.ProgramItem;
import java.util.Comparator;

class CameraItemComparator implements Comparator {
        final CameraAlbumLoader owner;

        CameraItemComparator(CameraAlbumLoader owner) {
            this.owner = owner;
        }

        public int compareAlbums(AlbumItem lhs, AlbumItem rhs) {
            // -1 is what remains when item2 is before item1, meaning lhs holds the newer photo and
            // sorts first.
            int ret = -1;
            
            ProgramItem item1 = lhs.getItem().getNewestItem();
            ProgramItem item2 = rhs.getItem().getNewestItem();
            
            if (item1 == null && item2 == null)
                ret = 0;
            else if (item1 != null && item2 == null)
                ret = -1;
            else if (item1 == null && item2 != null)
                ret = 1;
            else if (item1.isBefore(item2)) {
                // Here lhs's newest item is the older one, so 1 puts rhs first; when neither is
                // before the other the next branch gives 0.
                ret = 1;
            }   
            else if (!item2.isBefore(item1))
                ret = 0;

            return ret;
        }

        @Override
        public int compare(Object object0, Object object1) {
            return compareAlbums((AlbumItem)object0,(AlbumItem)object1);
        }

    }
