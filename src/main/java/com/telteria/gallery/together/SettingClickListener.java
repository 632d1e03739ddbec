package com.telteria.gallery.together;

import android.content.Intent;
import android.view.View;

import com.sylavia.android.photo.ActivityNavigator;
import com.telteria.gallery.together.activity.SettingActivity;

class SettingClickListener implements View.OnClickListener {
    final Migration owner;

    SettingClickListener(Migration owner) {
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
