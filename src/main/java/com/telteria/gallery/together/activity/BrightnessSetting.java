/*
 * Settings row that flips the full-brightness flag used while viewing images, and shows the flag's
 * state as its icon.
 */
package com.telteria.gallery.together.activity;

import com.sylavia.android.app.AppSettings;

class BrightnessSetting implements SettingItem {
    final SettingListAdapter owner;

    BrightnessSetting(SettingListAdapter settingListAdapter) {
        this.owner = settingListAdapter;
    }

    @Override
    public String getTitle() {
        return "浏览图片时自动最大化亮度";
    }

    @Override
    public void perform(SettingListAdapter adapter) {
        AppSettings.getInstance().setFullBrightness(!AppSettings.getInstance().isFullBrightness());
        // Redrawing the list makes getView call getIconRes again, so the icon switches to the new
        // state.
        adapter.notifyDataSetChanged();
    }

    @Override
    public int getIconRes() {
        return AppSettings.getInstance().isFullBrightness() ? 2130837548 : 2130837547;
    }
}
