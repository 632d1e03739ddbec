/*
 * Handles a tap on a menu row. It runs the button's click action and prints any exception, then in
 * every case dismisses the menu and posts DelayedItemSelect 300 ms later to call the
 * onItemSelected hook.
 */
package com.sylavia.sdk.views;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener

implements AdapterView.OnItemClickListener {
    final ExtraMenuPopup menu;

    ItemClickListener(ExtraMenuPopup menu) {
        this.menu = menu;
    }

    public void onItemClick(AdapterView adapterView, View view, final int position, long id) {
        try {
            ((ToolButton) menu.items.get(position)).performClick(view);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            if(menu.dismisser != null) {
                menu.dismisser.onToggle(false);
                menu.dismisser = null;
            }

            view.postDelayed(new DelayedItemSelect(this, position), 300L);
        }
    }
}
