/*
 * Settings row that flips the force-32-bit bitmap flag; the adapter adds this row only below API
 * 11.
 */
package com.telteria.gallery.together.activity;

import com.sylavia.android.app.AppSettings;

class LegacySetting implements SettingItem {
    final SettingListAdapter owner;

    LegacySetting(SettingListAdapter settingListAdapter) {
        this.owner = settingListAdapter;
    }

    @Override
    public String getTitle() {
        return this.owner.owner.getString(2131165427);
    }

    @Override
    public void perform(SettingListAdapter adapter) {
        AppSettings.getInstance().setForce32Bmp(!AppSettings.getInstance().isForce32Bmp());
        // Redrawing calls getIconRes again, which picks the first icon id when the flag is on and
        // the second when it is off.
        adapter.notifyDataSetChanged();
    }

    @Override
    public int getIconRes() {
        return AppSettings.getInstance().isForce32Bmp() ? 2130837548 : 2130837547;
    }
}
