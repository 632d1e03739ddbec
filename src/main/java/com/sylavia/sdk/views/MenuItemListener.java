/*
 * Receives the menu item passed on by MenuItemDispatcher.dispatchItem.
 */
package com.sylavia.sdk.views;

import android.view.MenuItem;

public interface MenuItemListener {
    public abstract void onMenuItemSelected(MenuItem item);
}
