/*
 * Pairs one calendar page's date with its CalendarView, which is created lazily and owned by
 * CalendarPagerAdapter.
 */
package com.sylavia.a.a.a.move;

import com.sylavia.sdk.views.CalendarView;

import java.util.Date;

class DayEntry {

    final CalendarPagerAdapter host;

    Date date;

    CalendarView view;

    DayEntry(CalendarPagerAdapter calendarPagerAdapter) {
        this.host = calendarPagerAdapter;
    }
}
