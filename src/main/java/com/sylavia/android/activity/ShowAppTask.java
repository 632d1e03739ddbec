package com.sylavia.android.activity;

import com.sylavia.framework.pagebrowser.BasePage;
import com.sylavia.framework.pagebrowser.PageRouter;
import com.sylavia.ui.list.ListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds one page per option of the item and shows the page at index count, like VolumeLoadTask.
 * Each page gets the select mode as the pages read it: 1 "single", 2 "multi", other values none.
 */
class ShowAppTask implements Runnable {
    final SelectPhotoActivity activity;
    private final ListItem app;

    ShowAppTask(SelectPhotoActivity activity, ListItem app) {
        this.activity = activity;
        this.app = app;
    }

    @Override
    public void run() {
        if (app == null) {
            throw new RuntimeException("app can not be null");
        }
        if (activity.currentApp != app) {
            String mode = activity.selectMode == 1 ? "single" : (activity.selectMode == 2 ? "multi" : null);
            List<BasePage> pages = new ArrayList<BasePage>(app.options.length);
            for (String option : app.options) {
                BasePage page = PageRouter.createPage(option);
                page.putExtra("selectMode", mode);
                pages.add(page);
            }
            activity.browser.setPages(pages, app.count);
            activity.browser.showMessage(app.key);
            activity.currentApp = app;
            activity.tabHolder.bind(pages.get(app.count));
        }
    }
}
