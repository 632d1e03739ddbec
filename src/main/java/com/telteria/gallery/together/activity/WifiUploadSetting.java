package com.telteria.gallery.together.activity;

import com.telteria.gallery.together.policy.AppSettings;

/**
 * Toggles uploading only on wifi. This AppSettings is the together.policy one, not the
 * com.sylavia.android.app one used by the other toggles.
 */
class WifiUploadSetting implements SettingItem {
    final SettingListAdapter owner;

    WifiUploadSetting(SettingListAdapter settingListAdapter) {
        this.owner = settingListAdapter;
    }

    @Override
    public String getTitle() {
        return "仅在wifi下上传更新一起看图片";
    }

    @Override
    public void perform(SettingListAdapter adapter) {
        AppSettings.getInstance().setOnlyInWifi(!AppSettings.getInstance().getOnlyInWifi());
        // The refresh redraws the icon from the newly stored value.
        adapter.notifyDataSetChanged();
    }

    @Override
    public int getIconRes() {
        return AppSettings.getInstance().getOnlyInWifi() ? 2130837548 : 2130837547;
    }
}
