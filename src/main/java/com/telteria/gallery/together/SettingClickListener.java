package com.telteria.gallery.together;

import android.content.Intent;
import android.view.View;

import com.sylavia.android.photo.ActivityNavigator;
import com.telteria.gallery.together.activity.SettingActivity;

/**
 * Opens SettingActivity from whichever activity ActivityNavigator reports as current. The clicked
 * view is not used. The drawer's settings button passes its SidePanel; the "设置" menu row has
 * none.
 */
class SettingClickListener implements View.OnClickListener {
    final SidePanel owner;

    SettingClickListener() {
        this.owner = null;
    }

    SettingClickListener(SidePanel owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent in = new Intent();
        // The navigator's current activity serves as both context and launcher, so settings open
        // above whichever activity is in front.
        in.setClass(ActivityNavigator.getCurrentActivity(), SettingActivity.class);
        ActivityNavigator.getCurrentActivity().startActivity(in);
    }
}
