/*
 * Links a calendar view to the host's album adapter: it marks the days that have entries and moves
 * the list to a chosen date.
 */
package com.sylavia.a.a.a.move;

import com.sylavia.sdk.views.CalendarCallback;

import java.util.Date;

class CalendarDayCallback implements CalendarCallback {

    final PhotoVolumeApplet host;

    CalendarDayCallback(PhotoVolumeApplet photoBrowserApplet1) {
        this.host = photoBrowserApplet1;
    }

    @Override
    public int getDayState(Long day) {
        // Returns state 1 for a day whose Long key is in the adapter's subset map and 0 for any
        // other day.
        return host.albumAdapter.getSubsetMap().containsKey(day) ? 1 : 0;
    }

    @Override
    public void onDateSelected(Date date) {
        if (date != null && host.albumAdapter != null) {
            int pos = host.albumAdapter.positionForDate(date);
            // positionForDate gives -1 when the date has no position, and the list then stays
            // where it is.
            if (pos != -1) {
                host.listView.setSelection(pos);
            }
        }

    }
}
