/*
 * Settings row that opens the about screen. Its title comes from the settings activity's string
 * resources, and its icon id is fixed, unlike the toggle rows.
 */
package com.telteria.gallery.together.activity;

import android.content.Intent;

import com.sylavia.sdk.network.AppContext;

class AboutSetting implements SettingItem {
    final SettingListAdapter owner;

    AboutSetting(SettingListAdapter settingListAdapter) {
        this.owner = settingListAdapter;
    }

    @Override
    public String getTitle() {
        return this.owner.owner.getString(2131165412);
    }

    @Override
    public void perform(SettingListAdapter adapter) {
        Intent intent = new Intent();
        intent.setClass(this.owner.owner, AboutActivity.class);
        // Launched through AppContext, not through the settings activity that was given to the
        // intent as its context.
        AppContext.startActivity2(intent);
    }

    @Override
    public int getIconRes() {
        return 2130837519;
    }
}
