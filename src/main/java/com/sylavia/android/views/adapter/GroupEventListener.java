/*
 * Handles slide-action callbacks on a date header. It looks up that day's FileGroup in the
 * adapter's dateGroups by day index and passes the date, the view and the group's items to the
 * owner's listener. Action clicks and row clicks behave the same, and days with no group or no
 * items are ignored.
 */
package com.sylavia.android.views.adapter;

import java.util.Collection;

import com.sylavia.android.d.group.FileGroup;
import com.sylavia.android.views.SlideActionListener;
import com.sylavia.android.views.SlideActionView;
import com.sylavia.sdk.network.ChineseCalendar;

class GroupEventListener implements SlideActionListener {

    final DayGridAdapter outer;

    GroupEventListener(DayGridAdapter target) {
        outer = target;
    }
    
    @Override
    public void onActionClick(SlideActionView view) {
        long dayIndex = ChineseCalendar.dateToDayIndex(view.touchDate);
        FileGroup dayGroup = (FileGroup)outer.dateGroups.get(dayIndex);
        if (dayGroup != null && dayGroup.items != null) {
            outer.owner.listener.onDateSelected(view.touchDate, view, (Collection) dayGroup.items);
        }
    }

    @Override
    public void onRowClick(SlideActionView view) {
        long dayIndex = ChineseCalendar.dateToDayIndex(view.touchDate);
        FileGroup dayGroup = (FileGroup)outer.dateGroups.get(dayIndex);
        if (dayGroup != null && dayGroup.items != null) {
            outer.owner.listener.onDateSelected(view.touchDate, view, dayGroup.items);
        }
    }
}
