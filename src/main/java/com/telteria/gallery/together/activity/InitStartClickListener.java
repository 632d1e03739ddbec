/*
 * Start button handler. Once loading has marked the screen initialized, it opens MainActivity and
 * finishes the start screen; otherwise it asks the user to wait.
 */
package com.telteria.gallery.together.activity;

import android.content.Intent;
import android.view.View;

import com.sylavia.android.photo.MediaUtils;

class InitStartClickListener implements View.OnClickListener {
    final InitActivity owner;

    InitStartClickListener(InitActivity initActivity) {
        this.owner = initActivity;
    }

    @Override
    public void onClick(View v) {
        if (this.owner.initialized) {
            this.owner.startActivity(new Intent(this.owner.getApplicationContext(), MainActivity.class));
            this.owner.finish();
            return;
        }
        MediaUtils.showMessage("请等待图片分析完成");
    }
}
