/*
 * Settings row for the nickname. Its subtitle is read from AccountStore every time the row is
 * drawn. Tapping the row opens an input dialog whose text goes to NicknameInputCallback.
 */
package com.telteria.gallery.together.activity;

import com.sylavia.android.views.InputDialog;
import com.sylavia.sdk.network.AppContext;
import com.telteria.gallery.together.sync.AccountStore;

class NicknameItem extends SettingItem2 {
    final SettingsAdapter adapter;

    NicknameItem(SettingsAdapter adapter, int type, String title) {
        super(type, title);
        this.adapter = adapter;
    }

    @Override
    protected String getSubtitle() {
        return AccountStore.getInstance().getName();
    }

    @Override
    protected void edit() {
        new InputDialog(AppContext.getActivity(), "昵称", new NicknameInputCallback(this)).show();
    }
}
