/*
 * Tab clicks read the tab's index from the view tag, which must be an Integer, and map it to a
 * page index. A different page is scrolled to; clicking the current one calls its onDestroy.
 */
package com.sylavia.framework.pagebrowser;

import android.view.View;

class TabClickListener implements View.OnClickListener
{
    final TabBrowser browser;
    
    TabClickListener(TabBrowser browser)
    {
        this.browser = browser;
    }
    
    @Override
    public void onClick(View view)
    {
        int index = (Integer)view.getTag();
        int realIndex = browser.mapPageIndex(index);
        if (realIndex >= 0 && realIndex < browser.pages.size())
        {
            if (realIndex != browser.bodyLayout.getCurScreen())
            {
                // Snaps the body to the mapped screen; out-of-range indices were already filtered
                // above.
                browser.bodyLayout.snapToScreen(realIndex,
                    600);
            }
            else
            {
                BasePage page = browser.currentPage();
                
                page.onDestroy();
            }
        }
    }
}
