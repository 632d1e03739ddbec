/*
 * A settings row whose title, icon and action all depend on one stored GPU render flag, so after
 * each toggle the row redraws to match it.
 */
package com.telteria.gallery.together.activity;

import com.sylavia.android.app.AppSettings;

/**
 * This row flips the GPU render flag. SettingListAdapter lists it only on API 14 and up.
 */
class GpuRenderSetting implements SettingItem {
    final SettingListAdapter owner;

    GpuRenderSetting(SettingListAdapter settingListAdapter) {
        this.owner = settingListAdapter;
    }

    @Override
    public String getTitle() {
        return this.owner.owner.getString(2131165287);
    }

    @Override
    public void perform(SettingListAdapter adapter) {
        // Reads the flag, stores its opposite, then notifies the adapter so the row is drawn again
        // with the icon for the new value.
        AppSettings.getInstance().setEnableGpuRender(!AppSettings.getInstance().isGpuRenderEnabled());
        adapter.notifyDataSetChanged();
    }

    @Override
    public int getIconRes() {
        // One of two icon resources, chosen by the current flag.
        return AppSettings.getInstance().isGpuRenderEnabled() ? 2130837548 : 2130837547;
    }
}
