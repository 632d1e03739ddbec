/*
 * Dismisses the menu when the full-screen backdrop behind it is tapped; once dismissal has
 * started, taps do nothing.
 */
package com.sylavia.sdk.views;

import android.view.View;

class BackdropClickListener
         implements View.OnClickListener {
    final ExtraMenuPopup menu;

    BackdropClickListener(ExtraMenuPopup menu) {
        this.menu = menu;
    }

    public void onClick(View view) {
        if(menu.dismisser != null) {
            menu.dismisser.onToggle(true);
        }

    }
}
