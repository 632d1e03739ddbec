/*
 * Close button handler whose only action is finishing the settings activity.
 */
package com.telteria.gallery.together.activity;

import android.view.View;

class SettingCloseClickListener implements View.OnClickListener {
    final SettingActivity owner;

    SettingCloseClickListener(SettingActivity settingActivity) {
        this.owner = settingActivity;
    }

    @Override
    public void onClick(View v) {
        this.owner.finish();
    }
}
