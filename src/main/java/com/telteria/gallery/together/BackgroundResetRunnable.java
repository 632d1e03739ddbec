/*
 * Clears a row's highlight; ItemClickRunnable posts it 100 ms after handling a click, so the
 * highlight set on release stays visible that long.
 */
package com.telteria.gallery.together;

import android.view.View;

class BackgroundResetRunnable implements Runnable
{
    final ItemClickRunnable clickRunnable;
    private final View view;

    BackgroundResetRunnable(ItemClickRunnable itemClickRunnable, View view)
    {
        this.clickRunnable = itemClickRunnable;
        this.view = view;
    }

    @Override
    public void run()
    {
        view.setBackgroundColor(0);
    }
}
