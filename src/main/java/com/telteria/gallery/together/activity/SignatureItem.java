/*
 * Settings row for the personal signature. Its subtitle comes from AccountStore every time the row
 * is drawn. Tapping the row opens an input dialog handled by SignatureInputCallback.
 */
package com.telteria.gallery.together.activity;

import com.sylavia.android.views.InputDialog;
import com.sylavia.sdk.network.AppContext;
import com.telteria.gallery.together.sync.AccountStore;

class SignatureItem extends SettingItem2 {
    final SettingsAdapter adapter;

    SignatureItem(SettingsAdapter adapter, int type, String title) {
        super(type, title);
        this.adapter = adapter;
    }

    @Override
    protected String getSubtitle() {
        String value = AccountStore.getInstance().getSignature();
        // A null or empty signature shows the placeholder label instead, so the row is never drawn
        // blank.
        return (value == null || value.length() == 0) ? "个性签名" : value;
    }

    @Override
    protected void edit() {
        new InputDialog(AppContext.getActivity(), "个性签名", new SignatureInputCallback(this)).show();
    }
}
