/*
 * On a long press of a date header outside selection mode, passes that day's photos to the owner's
 * listener through onItemsChanged; a header without a date passes all photos.
 */
package com.sylavia.android.views.adapter;

import android.view.View;

import com.sylavia.android.d.group.FileGroup;
import com.sylavia.sdk.network.ChineseCalendar;

class DateHeaderLongClickListener implements View.OnLongClickListener {

    final DayGridAdapter outer;

    DateHeaderLongClickListener(DayGridAdapter target) {
        outer = target;
    }

    @Override
    public boolean onLongClick(View view) {
        if (!outer.owner.isSelectionMode()) {
            DateHeaderView sender = (DateHeaderView)view;
            if (sender.date != null) {
                // dateGroups is keyed by day index, so the date is converted first.
                long dayIndex = ChineseCalendar.dateToDayIndex(sender.date);
                FileGroup dayGroup = (FileGroup)outer.dateGroups.get(dayIndex);
                if (dayGroup != null && dayGroup.items != null) {
                    outer.owner.listener.onItemsChanged(dayGroup.items);
                }
            } else {
                outer.owner.listener.onItemsChanged(outer.allPhotos);
            }
        }

        // Returning false leaves the long press unconsumed.
        return false;
    }
}
