/*
 * Connects the scroll layout to the browser's pages list: it reports the page count, builds page
 * views by index, and acts only on the settle event, which it forwards to the browser. The other
 * touch and scroll callbacks are empty.
 */
package com.sylavia.framework.pagebrowser;

import android.view.MotionEvent;
import android.view.View;

import com.sylavia.sdk.views.PageSource;

class PageAdapter implements PageSource
{
    final BasePageBrowser browser;
    
    PageAdapter(BasePageBrowser b)
    {
        this.browser = b;
    }
    
    @Override
    public int getPageCount()
    {
        return browser.pages.size();
    }
    
    @Override
    public View getPageView(int index, boolean createIfNeed)
    {
        // An out-of-range index returns null instead of throwing; createIfNeed is passed through
        // to the page unchanged.
        if (index >= 0 && index < browser.pages.size())
        {
            BasePage page = (BasePage)(browser.pages.get(index));
            return page.createView(createIfNeed);
        }
        
        return null;
    }
    
    @Override
    public void onPageSelected(int selectedIndex)
    {
    }
    
    @Override
    public void onPageScrolled(int oldScroll, int newScroll)
    {
    }
    
    @Override
    public void onPageFlung(int childOldX, int childNewX, int flingDirection)
    {
    }
    
    @Override
    public void onPageTouch(int screen, MotionEvent event)
    {
    }
    
    @Override
    public void onPageTouchAt(int i, MotionEvent motionevent, int j)
    {
    }
    
    @Override
    public void onPageSettled(int preSelectedPage, int selectedPage)
    {
        // Settling on a new screen calls selectPage first, then onPageScrolled only when the
        // previous index is valid. With three pages, settling from 1 to 2 calls selectPage(2) and
        // then onPageScrolled(1, 2), whereas a previous index of -1 skips the second call.
        if (preSelectedPage != selectedPage)
        {
            browser.selectPage(selectedPage);
            if (preSelectedPage >= 0 && preSelectedPage < browser.pages.size())
            {
                browser.onPageScrolled(preSelectedPage, selectedPage);
            }
            
        }
    }
    
}
