/*
 * Logout button handler. It asks SyncManager to reset, and LogoutCallback closes the screen once
 * the reset reports it has loaded.
 */
package com.telteria.gallery.together.activity;

import android.view.View;

import com.telteria.gallery.together.sync.SyncManager;

class LogoutClickListener implements View.OnClickListener {
    final AccountActivity activity;

    LogoutClickListener(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SyncManager.getInstance().reset(new LogoutCallback(this));
    }
}
