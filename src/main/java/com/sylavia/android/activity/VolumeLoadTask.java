/*
 * Loads an app item into SelectVolumeActivity's browser. It creates one page per option through
 * PageRouter and hands them to the browser with count as the selected index. It then shows the
 * item's key, records the item as currentApp, and binds the toolbar to the selected page.
 */
package com.sylavia.android.activity;

import java.util.ArrayList;
import java.util.List;

import com.sylavia.framework.pagebrowser.BasePage;
import com.sylavia.framework.pagebrowser.PageRouter;
import com.sylavia.ui.list.ListItem;

class VolumeLoadTask implements Runnable {
    final SelectVolumeActivity activity;
    private final ListItem app;

    VolumeLoadTask(SelectVolumeActivity selectPhotoActivity, ListItem app) {
        this.activity = selectPhotoActivity;
        this.app = app;
    }

    @Override
    public void run() {
        if (app == null) {
            throw new RuntimeException("app can not be null");
        }
        // Reference comparison, so posting the same item again does nothing.
        if (activity.currentApp != app) {
            List<BasePage> pages = new ArrayList<BasePage>(4);
            for (String option : app.options) {
                pages.add(PageRouter.createPage(option));
            }
            activity.browser.setPages(pages, app.count);
            activity.browser.showMessage(app.key);
            activity.currentApp = app;
            // count must be a valid index into the options. One option with count 0 gives page 0,
            // while a count at or past the list size throws IndexOutOfBoundsException.
            BasePage currentPage = pages.get(app.count);
            activity.tabHolder.bind(currentPage);
        }
    }
}
