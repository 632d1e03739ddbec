/*
 * Forwards each page selection in the volume picker to its tab holder, so the more button follows
 * the page shown; pages-changed is left to VolumePageChangeListener.
 */
package com.sylavia.android.activity;

import com.sylavia.framework.pagebrowser.BasePage;
import com.sylavia.framework.pagebrowser.PageEventListener;

/**
 * Binds the more button to each page the browser shows.
 */
class VolumePageSelectListener implements PageEventListener {
    final SelectVolumeActivity activity;

    VolumePageSelectListener(SelectVolumeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(BasePage page) {
        // Assumes the activity's tabHolder is assigned before the browser selects a page.
        activity.tabHolder.bind(page);
    }

    @Override
    public void onPagesChanged() {
    }
}
