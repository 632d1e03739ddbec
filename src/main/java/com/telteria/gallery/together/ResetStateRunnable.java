/*
 * Empties the tab after a logged-out load, marking no selection as -1 and no items as null, before
 * completing the callback so it sees that empty state.
 */
package com.telteria.gallery.together;

import com.sylavia.album.browser.LoadCallback;

class ResetStateRunnable
    implements Runnable
{

    final LoadItemsRunnable loader;

    private final LoadCallback callback;

    ResetStateRunnable(LoadItemsRunnable loaditemsrunnable, LoadCallback loadcallback)
    {
        loader = loaditemsrunnable;
        callback = loadcallback;
    }

    @Override
    public void run()
    {
        loader.tab.selectedPosition = -1;
        loader.tab.items = null;
        callback.onComplete();
    }
}
