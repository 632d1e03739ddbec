/*
 * Loads the tab's photo groups and hands them to the main thread: logged out, it clears the tab
 * through ResetStateRunnable; logged in, it filters through ItemFilter, sorts newest first and
 * resets each group before posting ApplyItemsRunnable. Either way onComplete runs once, on the
 * main thread.
 */
package com.telteria.gallery.together;

import com.sylavia.album.browser.LoadCallback;
import com.sylavia.sdk.network.AppContext;
import com.telteria.gallery.together.model.PhotoGroup;
import com.telteria.gallery.together.sync.AccountStore;
import com.telteria.gallery.together.sync.SyncManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

class LoadItemsRunnable implements Runnable
{
    final TogetherTab tab;
    private final LoadCallback callback;

    LoadItemsRunnable(TogetherTab togethertab, LoadCallback loadcallback)
    {
        tab = togethertab;
        callback = loadcallback;
    }

    @Override
    public void run()
    {
        if (!AccountStore.getInstance().isLoggedIn())
        {
            // Logged out: state becomes 2, and the callback fires once, on the main thread, after
            // ResetStateRunnable clears the list.
            tab.state = 2;
            AppContext.postOnMainThread(new ResetStateRunnable(this, callback));
            return;
        }
        tab.state = 2;
        ArrayList photos = SyncManager.getInstance().getPhotos(new ItemFilter(this));
        Collections.sort(photos, new TimeDescComparator(this));
        PhotoGroup g;
        // The update clause runs after the body, so each group is first cleared and only then
        // marked hidden.
        for (Iterator iterator = photos.iterator(); iterator.hasNext(); g.setHidden(true))
        {
            g = (PhotoGroup)iterator.next();
            g.clearFlags();
        }

        // The list is already sorted and reset here, so the main thread receives it in final form.
        AppContext.postOnMainThread(new ApplyItemsRunnable(this, photos, callback));
    }
}
