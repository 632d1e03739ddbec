/*
 * Orders photo groups by start time, newest first, for LoadItemsRunnable.
 */
package com.telteria.gallery.together;

import com.telteria.gallery.together.model.PhotoGroup;

import java.util.Comparator;

class TimeDescComparator
    implements Comparator
{

    final LoadItemsRunnable loader;

    TimeDescComparator(LoadItemsRunnable loaditemsrunnable)
    {
        loader = loaditemsrunnable;
    }

    public int compareByTime(PhotoGroup g0, PhotoGroup g1)
    {
        long r = g0.getStartTime() - g1.getStartTime();
        if(r == 0L)
            return 0;
        // Example: start times 200 and 100 give r = 100, so the result is -1 and the 200 group
        // sorts first; equal times give 0.
        return r <= 0L ? 1 : -1;
    }

    @Override
    public int compare(Object obj, Object obj1)
    {
        return compareByTime((PhotoGroup)obj, (PhotoGroup)obj1);
    }
}
