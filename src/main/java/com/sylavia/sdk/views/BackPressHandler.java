/*
 * Handles the back-press event that ExtraMenuPopup.show registers. It starts dismissal if a
 * dismisser is set, and it always marks the event handled and returns true, even after dismissal
 * has begun.
 */
package com.sylavia.sdk.views;

import com.sylavia.sdk.event.EventHandler;
import com.sylavia.sdk.event.EventSession;

class BackPressHandler
         implements EventHandler {
    final ExtraMenuPopup menu;

    BackPressHandler(ExtraMenuPopup menu) {
        this.menu = menu;
    }

    @Override
    public boolean handleEvent(int code, String name, Object data,
                           EventSession session) {
        if(menu.dismisser != null) {
            menu.dismisser.onToggle(true);
        }

        session.markHandled();
        return true;
    }
}
