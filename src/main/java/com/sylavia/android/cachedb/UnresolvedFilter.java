/*
 * Item filter that collects items with a location but no region into a caller's list and answers
 * false for every item; CityVolumeLoader then resolves their regions.
 */
package com.sylavia.android.cachedb;

import com.sylavia.sdk.playlist.ItemFilter;
import com.sylavia.sdk.playlist.ProgramItem;

import java.util.LinkedList;

class UnresolvedFilter implements ItemFilter {
    private final LinkedList results;

    UnresolvedFilter(LinkedList results) {
        this.results = results;
    }

    @Override
    public boolean matches(ProgramItem item) {
        if (item.getRegion() == null && item.hasLocation()) {
            this.results.add(item);
        }
        return false;
    }
}
