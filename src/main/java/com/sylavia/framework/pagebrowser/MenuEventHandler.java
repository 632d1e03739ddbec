/*
 * Forwards every event it receives to the browser's openMenu, whatever the message, tag or body,
 * and returns false.
 */
package com.sylavia.framework.pagebrowser;

import com.sylavia.sdk.event.EventSession;
import com.sylavia.sdk.event.EventHandler;

class MenuEventHandler implements EventHandler
{
    final BasePageBrowser owner;
    
    MenuEventHandler(BasePageBrowser h)
    {
        super();
        this.owner = h;
    }
    
    @Override
    public boolean handleEvent(int aMsg, String tag, Object aBody, EventSession aSession)
    {
        owner.openMenu();
        return false;
    }
}
