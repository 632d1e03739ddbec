/*
 * Settings row that switches the colour schema between 1 and 2, announces the change as event 34,
 * then closes the settings screen.
 */
package com.telteria.gallery.together.activity;

import com.sylavia.android.app.AppSettings;
import com.sylavia.sdk.event.EventDispatcher;

class ThemeSetting implements SettingItem {
    final SettingListAdapter owner;

    ThemeSetting(SettingListAdapter settingListAdapter) {
        this.owner = settingListAdapter;
    }

    @Override
    public String getTitle() {
        return this.owner.owner.getString(2131165428);
    }

    @Override
    public void perform(SettingListAdapter adapter) {
        int schema;
        // Any value other than 1 becomes 1: a schema of 1 gives 2, while 2 or 0 give 1.
        if (AppSettings.getInstance().getSchema() == 1) {
            schema = 2;
        } else {
            schema = 1;
        }
        AppSettings.getInstance().setSchema(schema);
        adapter.notifyDataSetChanged();
        EventDispatcher.dispatch(34, null, null);
        // finish runs after the dispatch, so event 34 handlers see the new schema before the
        // screen closes.
        this.owner.owner.finish();
    }

    @Override
    public int getIconRes() {
        if (AppSettings.getInstance().getSchema() == 2) {
            return 2130837548;
        }
        return 2130837547;
    }
}
