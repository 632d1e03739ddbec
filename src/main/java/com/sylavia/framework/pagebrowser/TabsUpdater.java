/*
 * Rebuilds the browser's page list from its tabs. It records the current screen, removes the pages
 * that follow the given tab, and replaces pages with tabs. Every previous page not kept is told to
 * leave, detached, and has its view removed from the body. Finally it notifies the change listener
 * and shows the pager only when more than one page remains.
 */
package com.sylavia.framework.pagebrowser;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

class TabsUpdater implements Runnable
{
    final TabBrowser browser;
    
    private final int tabIndex;
    
    TabsUpdater(TabBrowser b, int tabIndex)
    {
        super();
        this.browser = b;
        this.tabIndex = tabIndex;
    }
    
    @Override
    public void run()
    {
        // A snapshot is taken because pages is cleared below, and the old entries are still needed
        // to tear down dropped pages.
        List previous = new ArrayList(browser.pages);
        
        browser.lastScreen = browser.bodyLayout.getCurScreen();
        
        browser.removeFollowingPages(tabIndex);
        
        browser.pages.clear();
        browser.pages.addAll(browser.tabs);
        
        browser.mode = 1;
        
        for (Object item : previous)
        {
            BasePage page = (BasePage)item;
            
            // A page survives only if the new list contains it by equals; every other old page is
            // torn down.
            if (browser.pages.contains(page))
            {
                continue;
            }
            
            page.onLeave();
            page.detach();
            
            // Asks for the view with createIfNeed false and removes it from the body only when one
            // comes back.
            View pageView = page.createView(false);
            if (pageView != null)
            {
                browser.bodyLayout.removeView(pageView);
            }
        }
        
        // Called without a null check, so setListener or setPageChangeListener must have been
        // called before this runs.
        browser.changeListener.onPagesChanged();
        
        // only show pager when there is more than one page
        if (browser.pages.size() > 1)
        {
            browser.pager.setVisibility(View.VISIBLE);
        }
        else
        {
            browser.pager.setVisibility(View.GONE);
        }
    }
}
