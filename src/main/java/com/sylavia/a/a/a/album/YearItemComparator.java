/*
 * Orders YearAlbumItems by year, latest first. Comparing 2021 with 2019 gives -1, so 2021 comes
 * first, and equal years give 0.
 */
package com.sylavia.a.a.a.album;

import java.util.Comparator;

class YearItemComparator implements Comparator {
        final YearListLoader owner;

        YearItemComparator(YearListLoader owner) {
            this.owner = owner;
        }

        public int compareYears(YearAlbumItem lhs, YearAlbumItem rhs) {
            int year1 = lhs.getYear();
            int year2 = rhs.getYear();
            return year1 == year2 ? 0 : ((year1 > year2) ? -1 : 1);
        }

        @Override
        public int compare(Object object0, Object object1) {
            return compareYears((YearAlbumItem)object0,(YearAlbumItem)object1);
        }

    }
