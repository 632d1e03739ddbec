/*
 * Sends a tap on a settings row to that row's edit action. It indexes the adapter's item list
 * directly because SettingsAdapter.getItem returns null.
 */
package com.telteria.gallery.together.activity;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final SettingsAdapter adapter;

    ItemClickListener(SettingsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SettingItem2 item = (SettingItem2) adapter.items.get(position);
        item.edit();
    }
}
