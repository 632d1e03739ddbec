/*
 * Handles footer clicks by building a menu from the current page's child pages followed by the
 * browser's extraItems. It shows a list menu when that combined list has entries and calls
 * onInitialized when it is empty. It also clears the bottom-menu tip setting once it has been
 * seen. With no current page, a click does nothing.
 */
package com.sylavia.framework.pagebrowser;

import android.view.View;

import com.sylavia.android.app.AppSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * handle footer click events.
 */
class FooterClickListener implements View.OnClickListener
{
    final BasePageBrowser owner;
    
    FooterClickListener(BasePageBrowser h)
    {
        this.owner = h;
    }
    
    @Override
    public void onClick(View v)
    {
        BasePage page = owner.currentPage();
        if (page == null)
        {
            return;
        }
        
        List menuItems = new ArrayList();
        
        List subMenuItems = page.getChildPages();
        if (subMenuItems != null)
        {
            menuItems.addAll(subMenuItems);
        }
        
        if (owner.extraItems != null)
        {
            menuItems.addAll(owner.extraItems);
        }
        
        if (AppSettings.getInstance().isTipBottomMenu())
        {
            AppSettings.getInstance().setTipBottomMenu(false);
            owner.updateDots(-1);
        }
        
        if (menuItems.size() > 0)
        {
            owner.createListMenu().show(menuItems);
        }
        else
        {
            owner.onInitialized();
        }
    }
}
