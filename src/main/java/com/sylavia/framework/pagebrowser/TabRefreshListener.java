/*
 * A click calls onDestroy on the browser's current page, which must exist, since currentPage() can
 * return null.
 */
package com.sylavia.framework.pagebrowser;

import android.view.View;

class TabRefreshListener implements View.OnClickListener
{
    final TabBrowser browser;
    
    TabRefreshListener(TabBrowser browser)
    {
        this.browser = browser;
    }
    
    @Override
    public void onClick(View v)
    {
        BasePage page = browser.currentPage();
        page.onDestroy();
    }
}
