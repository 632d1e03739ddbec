/*
 * Scrolls the host applet's list to the date picked in a calendar.
 */
package com.sylavia.a.a.a.move;

import com.sylavia.android.views.DateSelectListener;
import com.sylavia.android.views.adapter.DayGridAdapter;

import java.util.Date;

class CalendarDateListenerOne implements DateSelectListener {

    final PhotoVolumeApplet host;

    CalendarDateListenerOne(PhotoVolumeApplet photoBrowserApplet1) {
        this.host = photoBrowserApplet1;
    }

    @Override
    public void onDateSelected(Date date) {
        // Needs host.albumAdapter set and its delegate to be a DayGridAdapter, or the cast throws
        // ClassCastException. The value from getDateHeaderHeight is passed straight to
        // setSelection.
        DayGridAdapter adapter = (DayGridAdapter) host.albumAdapter
                .getDelegate();
        int pos = adapter.getDateHeaderHeight(date);
        host.listView.setSelection(pos);
    }
}
