/*
 * Item visitor used by YearCountLoader that adds each dated item's year, getYear() plus 1900, to a
 * set. Items from the same year collapse, so photos from 2019 and 2021 leave a set of size 2.
 */
package com.sylavia.a.a.a.album;

import com.sylavia.android.cache.ItemVisitor;
import com.sylavia.sdk.playlist.ProgramItem;
import java.util.Set;

class YearsCollector implements ItemVisitor {


        final YearCountLoader owner;
        private final Set years;

        YearsCollector(YearCountLoader owner,Set years) {

            this.owner = owner;
            this.years = years;
        }

        @Override
        public boolean accept(ProgramItem item, int idx, int total) {
            if (item.date != null) {
                int year = item.date.getYear()+1900;
                years.add(year);
            }
            return false;
        }
    }
