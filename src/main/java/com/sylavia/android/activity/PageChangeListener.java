package com.sylavia.android.activity;

import com.sylavia.framework.pagebrowser.BasePage;
import com.sylavia.framework.pagebrowser.PageEventListener;

/**
 * After the browser drops back to its tab row, binds the more button to the page now shown.
 */
class PageChangeListener implements PageEventListener {
    final SelectPhotoActivity activity;

    PageChangeListener(SelectPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(BasePage page) {
    }

    @Override
    public void onPagesChanged() {
        BasePage page = activity.browser.currentPage();
        if (page != null) {
            activity.tabHolder.bind(page);
        }
    }
}
