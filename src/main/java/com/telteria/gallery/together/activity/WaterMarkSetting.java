/*
 * Settings row that flips the time watermark flag and reports the change as event 21 with the name
 * showTimeWaterMark.
 */
package com.telteria.gallery.together.activity;

import com.sylavia.android.app.AppSettings;
import com.sylavia.sdk.event.EventDispatcher;

class WaterMarkSetting implements SettingItem {
    final SettingListAdapter owner;

    WaterMarkSetting(SettingListAdapter settingListAdapter) {
        this.owner = settingListAdapter;
    }

    @Override
    public String getTitle() {
        return this.owner.owner.getString(2131165281);
    }

    @Override
    public void perform(SettingListAdapter adapter) {
        AppSettings.getInstance().setShowTimeWatermark(!AppSettings.getInstance().isShowTimeWatermark());
        // Unlike the other toggles, the event goes out before the list is redrawn; the flag is
        // already saved either way.
        EventDispatcher.dispatch(21, "showTimeWaterMark", null);
        adapter.notifyDataSetChanged();
    }

    @Override
    public int getIconRes() {
        return AppSettings.getInstance().isShowTimeWatermark() ? 2130837548 : 2130837547;
    }
}
