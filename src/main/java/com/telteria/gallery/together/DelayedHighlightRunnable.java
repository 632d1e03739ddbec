/*
 * Applies the press highlight that HighlightTouchListener schedules on touch-down, but skips it
 * when release or cancel has already set pressed by the time it runs.
 */
package com.telteria.gallery.together;

import android.view.View;

class DelayedHighlightRunnable implements Runnable
{
    final HighlightTouchListener listener;
    private final View view;

    DelayedHighlightRunnable(HighlightTouchListener touchListener, View view)
    {
        this.listener = touchListener;
        this.view = view;
    }

    @Override
    public void run()
    {
        if (!listener.pressed)
            view.setBackgroundColor(listener.highlightColor);
    }
}
