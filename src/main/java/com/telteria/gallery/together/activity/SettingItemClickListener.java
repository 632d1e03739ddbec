/*
 * Routes a tap on a settings row to the item at that position; the adapter's getItem and row ids
 * play no part.
 */
package com.telteria.gallery.together.activity;

import android.view.View;
import android.widget.AdapterView;

class SettingItemClickListener implements AdapterView.OnItemClickListener {
    final SettingActivity owner;

    SettingItemClickListener(SettingActivity settingActivity) {
        this.owner = settingActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View v, int position, long rowId) {
        this.owner.adapter.performItem(position);
    }
}
