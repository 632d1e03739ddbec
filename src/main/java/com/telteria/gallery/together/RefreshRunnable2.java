/*
 * Restarts the tab's loader; ApplyItemsRunnable runs it on TaskExecutor after applying a load.
 */
package com.telteria.gallery.together;

class RefreshRunnable2 implements Runnable
{
    final ApplyItemsRunnable applyRunnable;

    RefreshRunnable2(ApplyItemsRunnable applyitemsrunnable)
    {
        applyRunnable = applyitemsrunnable;
    }

    @Override
    public void run()
    {
        applyRunnable.loader.tab.initLoader();
    }
}
