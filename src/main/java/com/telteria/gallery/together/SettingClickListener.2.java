package com.telteria.gallery.together;

import android.content.Intent;
import android.view.View;

import com.sylavia.android.photo.ActivityNavigator;
import com.telteria.gallery.together.activity.SettingActivity;

/**
 * Opens SettingActivity from whichever activity ActivityNavigator reports as current. The clicked
 * view is not used.
 */
class SettingClickListener implements View.OnClickListener {
    SettingClickListener() {
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(ActivityNavigator.getCurrentActivity(), SettingActivity.class);
        ActivityNavigator.getCurrentActivity().startActivity(intent);
    }
}
