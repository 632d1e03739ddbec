/*
 * Settings row that opens the app market page named by a string resource. It uses the current
 * activity rather than its owner.
 */
package com.telteria.gallery.together.activity;

import com.sylavia.android.photo.ActivityNavigator;
import com.sylavia.android.photo.MediaUtils;

class RateSetting implements SettingItem {
    final SettingListAdapter owner;

    RateSetting(SettingListAdapter settingListAdapter) {
        this.owner = settingListAdapter;
    }

    @Override
    public String getTitle() {
        return "打分支持";
    }

    @Override
    public void perform(SettingListAdapter adapter) {
        MediaUtils.openMarketPage(ActivityNavigator.getCurrentActivity(), ActivityNavigator.getCurrentActivity().getString(2131165406));
    }

    @Override
    public int getIconRes() {
        return 2130837674;
    }
}
