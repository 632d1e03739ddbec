/*
 * Sorts CityAlbumItems newest first by each city's newest item; CityListLoader uses it, and cities
 * whose directory has no newest item go last.
 */
package com.sylavia.a.a.a.album;

import com.sylavia.sdk.playlist.ProgramItem;
import java.util.Comparator;

class CityItemComparator implements Comparator {
        final CityListLoader owner;

        CityItemComparator(CityListLoader owner) {
            this.owner = owner;
        }

        public int compareCities(CityAlbumItem lhs, CityAlbumItem rhs) {
            int ret = -1;
            
            ProgramItem item1 = lhs.getItem().getNewestItem();
            ProgramItem item2 = rhs.getItem().getNewestItem();
            
            if (item1 == null && item2 == null)
                ret = 0;
            else if (item1 != null && item2 == null)
                ret = -1;
            else if (item1 == null && item2 != null)
                ret = 1;
            else if (!item1.isBefore(item2) && !item2.isBefore(item1))
                ret = 0;
            else if (item1.isBefore(item2)) {
                ret = 1;
            }   

            return ret;
        }

        @Override
        public int compare(Object object0, Object object1) {
            return compareCities((CityAlbumItem)object0,(CityAlbumItem)object1);
        }

    }
