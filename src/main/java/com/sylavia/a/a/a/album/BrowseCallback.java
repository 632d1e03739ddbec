/*
 * Load listener that BrowseClickListener hands to the add-to-album view: on success it reloads the
 * owning timeline page's host if one is set, and on failure it re-initialises the browser page.
 */
package com.sylavia.a.a.a.album;

import com.sylavia.framework.pagebrowser.BasePage;
import com.sylavia.sdk.listener.LoadListener;

class BrowseCallback implements LoadListener {
    final BrowseClickListener click;
    private final BasePage browser;
    
    BrowseCallback(BrowseClickListener click,BasePage browser) {
        this.click = click;
        this.browser = browser;
    }
    @Override
    public void onLoaded() {
        if (click.owner.host != null)
            click.owner.host.reload();
    }
    @Override
    public void onFailed() {
        this.browser.onInit();
    }
}
