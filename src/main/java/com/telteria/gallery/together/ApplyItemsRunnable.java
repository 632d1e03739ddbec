/*
 * Publishes a finished item load to the tab on the main thread, where LoadItemsRunnable posts it,
 * then restarts the tab's loader on TaskExecutor through RefreshRunnable2.
 */
package com.telteria.gallery.together;

import com.sylavia.album.browser.LoadCallback;
import com.sylavia.sdk.network.TaskExecutor;
import com.telteria.gallery.together.sync.SyncManager;

import java.util.ArrayList;

class ApplyItemsRunnable
    implements Runnable
{

    final LoadItemsRunnable loader;

    private final ArrayList items;

    private final LoadCallback callback;

    ApplyItemsRunnable(LoadItemsRunnable loaditemsrunnable, ArrayList arraylist, LoadCallback loadcallback)
    {
        loader = loaditemsrunnable;
        items = arraylist;
        callback = loadcallback;
    }

    @Override
    public void run()
    {
        // The list and the selected position are set before onComplete, so the callback already
        // reads the new state.
        loader.tab.items = items;
        loader.tab.selectedPosition = SyncManager.getInstance().getPendingCount();
        callback.onComplete();
        TaskExecutor.execute(new RefreshRunnable2(this));
    }
}
