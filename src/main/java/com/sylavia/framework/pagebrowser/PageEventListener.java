/*
 * Callbacks for a page being selected and for the page list being rebuilt.
 */
package com.sylavia.framework.pagebrowser;

public interface PageEventListener
{
    public void onPageSelected(BasePage page);
    
    public void onPagesChanged();
}
