/*
 * Makes the owning ThumbListAdapter call notifyDataSetChanged; DayGridAdapter holds one as
 * notifyRunnable.
 */
package com.sylavia.android.views.adapter;

class NotifyRunnable2 implements Runnable {
    final DayGridAdapter outer;
 
    NotifyRunnable2(DayGridAdapter target) {
         outer = target; 
    }

    @Override
    public void run() {
        outer.owner.notifyDataSetChanged();
    }
}
