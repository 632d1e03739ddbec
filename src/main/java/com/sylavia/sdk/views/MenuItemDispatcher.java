/*
 * Holds one static listener and hands it the next dispatched menu item, then drops it, so each
 * setListener call gets at most one dispatch.
 */
package com.sylavia.sdk.views;

import android.view.MenuItem;

public class MenuItemDispatcher {
    static MenuItemListener listener = null;

    public MenuItemDispatcher() {}

    public static void clearListener() {
        listener = null;
    }

    public static void dispatchItem(MenuItem item) {
        if(listener != null) {
            listener.onMenuItemSelected(item);
            listener = null;
        }

    }

    public static void setListener(MenuItemListener listener) {
        MenuItemDispatcher.listener = listener;
    }
}
