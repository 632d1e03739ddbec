/*
 * Forwards a tap on the bottom bar to the current page's top-bar button, passing it the tapped
 * view; nothing happens when no page is open or the page has no top bar.
 */
package com.telteria.gallery.together;

import android.view.View;

import com.sylavia.framework.pagebrowser.BasePage;
import com.sylavia.sdk.views.ToolButton;

class BottomBarClickListener implements View.OnClickListener {
    final MainBrowserController owner;

    BottomBarClickListener(MainBrowserController owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        BasePage page = owner.activity.getBrowser().currentPage();
        if (page != null) {
            ToolButton button = page.getTopBar();
            if (button != null) {
                button.performClick(v);
            }
        }
    }
}
