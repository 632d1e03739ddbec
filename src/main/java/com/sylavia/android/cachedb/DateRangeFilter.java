/*
 * Item filter that copies items into a caller-supplied list according to a mode and answers false
 * for every item, so the list is its only output.
 */
package com.sylavia.android.cachedb;

import com.sylavia.sdk.playlist.ItemFilter;
import com.sylavia.sdk.playlist.ProgramItem;

import java.util.List;

class DateRangeFilter implements ItemFilter {
    private final int mode;
    private final List results;

    DateRangeFilter(int mode, List results) {
        this.mode = mode;
        this.results = results;
    }

    @Override
    public boolean matches(ProgramItem item) {
        boolean matched = false;

        if (this.mode < 2) {
            if (item.date == null && item.isHidden()) {
                this.results.add(item);
                matched = true;
            }
        } else if (item.date == null || (item.date.getYear() >= 100 && item.date.getTime() >= 0L)) {
            matched = true;
        } else {
            this.results.add(item);
        }

        // The matched flag stops a hidden undated item from being added twice in modes below 2.
        if (!matched && this.mode < 2 && item.isRemoteType()) {
            this.results.add(item);
        }

        return false;
    }
}
