/*
 * Supplies one CalendarView page for each date added through addDate. Each view is built the first
 * time its page is requested and kept in its DayEntry, so later requests return the same view.
 * Selecting or settling on a page makes the pager refresh with the current page count and index,
 * while scroll, fling and touch events are ignored. The pager field must be set before any page is
 * selected or settled.
 */
package com.sylavia.a.a.a.move;

import android.view.MotionEvent;
import android.view.View;

import com.sylavia.sdk.views.CalendarView;
import com.sylavia.sdk.views.PageSource;
import com.sylavia.sdk.views.PagerView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class CalendarPagerAdapter implements PageSource {

    final PhotoVolumeApplet host;

    PagerView pager;

    /**
     * Raw list of DayEntry objects in the order they were added; page i is element i.
     */
    List days;

    CalendarPagerAdapter(PhotoVolumeApplet photoBrowserApplet1) {
        this.host = photoBrowserApplet1;
        days = new ArrayList();
    }

    @Override
    public int getPageCount() {
        return days.size();
    }

    @Override
    public View getPageView(int i, boolean flag) {
        CalendarView calendarview;
        // An index outside 0..size-1 returns null instead of throwing.
        if (i >= 0 && i < days.size()) {
            DayEntry dayentry = (DayEntry) days.get(i);
            if (dayentry.view == null) {
                // Views are made with the host's context and pagerListener, so both must be set
                // before the first page is requested.
                dayentry.view = new CalendarView(host.context, host.pagerListener);
                dayentry.view.setBgColor(0);
                dayentry.view.setDate(dayentry.date);
            }
            calendarview = dayentry.view;
        } else {
            calendarview = null;
        }
        return calendarview;
    }

    @Override
    public void onPageSelected(int i) {
        pager.updatePages(getPageCount(), i);
    }

    @Override
    public void onPageScrolled(int i, int j) {
    }

    @Override
    public void onPageSettled(int i, int j) {
        pager.updatePages(getPageCount(), i);
    }

    @Override
    public void onPageFlung(int i, int j, int k) {
    }

    @Override
    public void onPageTouch(int i, MotionEvent motionevent) {
    }

    @Override
    public void onPageTouchAt(int i, MotionEvent motionevent, int j) {
    }

    void addDate(Date date) {
        DayEntry dayentry = new DayEntry(this);
        dayentry.date = date;
        days.add(dayentry);
    }
}
