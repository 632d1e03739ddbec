/*
 * Gives side panel rows press feedback and turns a release into a click: down schedules a delayed
 * highlight, cancel clears it, and up highlights at once and posts ItemClickRunnable. The pressed
 * flag lets the delayed highlight see that the touch already ended.
 */
package com.telteria.gallery.together;

import android.view.MotionEvent;
import android.view.View;

class HighlightTouchListener implements View.OnTouchListener
{
    final SidePanelAdapter adapter;
    boolean pressed;
    int highlightColor;

    HighlightTouchListener(SidePanelAdapter enclosingInstance)
    {
        adapter = enclosingInstance;
        pressed = false;
        highlightColor = 2012132386;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event)
    {
        switch (event.getAction())
        {
        // Actions 0, 1 and 3 are MotionEvent's down, up and cancel; returning true on down keeps
        // the rest of the gesture coming to this listener.
        case 0:
            pressed = false;
            // highlight only if the touch has not ended before the delay runs out
            view.postDelayed(new DelayedHighlightRunnable(this, view), 100L);
            return true;
        case 3:
            pressed = true;
            view.setBackgroundColor(0);
            break;
        case 1:
            pressed = true;
            view.setBackgroundColor(highlightColor);
            ItemViewHolder holder = (ItemViewHolder)view.getTag();
            view.postDelayed(new ItemClickRunnable(this, holder, view), 0L);
            break;
        }
        return false;
    }
}
