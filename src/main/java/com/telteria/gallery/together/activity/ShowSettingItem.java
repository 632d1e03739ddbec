/*
 * Settings row that flips the hide-small-images flag, redraws its icon and announces the change as
 * event 1013.
 */
package com.telteria.gallery.together.activity;

import com.sylavia.android.app.AppSettings;
import com.sylavia.sdk.event.EventDispatcher;

class ShowSettingItem implements SettingItem {
    final SettingListAdapter owner;

    ShowSettingItem(SettingListAdapter settingListAdapter) {
        this.owner = settingListAdapter;
    }

    @Override
    public String getTitle() {
        return this.owner.owner.getString(2131165275);
    }

    @Override
    public void perform(SettingListAdapter adapter) {
        AppSettings.getInstance().setHideSmallImage(!AppSettings.getInstance().isHideSmallImage());
        adapter.notifyDataSetChanged();
        // Dispatched after the flag is saved, so listeners for event 1013 read the new value.
        EventDispatcher.dispatch(1013, null, null);
    }

    @Override
    public int getIconRes() {
        return AppSettings.getInstance().isHideSmallImage() ? 2130837548 : 2130837547;
    }
}
