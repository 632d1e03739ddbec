/*
 * Reloads the group manager's list after any returned activity result. Neither code nor the
 * returned intent is checked, so a cancelled result also causes a reload.
 */
package com.telteria.gallery.together.activity;

import android.content.Intent;

import com.sylavia.android.photo.ActivityResultListener;

class GroupActivityResultHandler implements ActivityResultListener {
    final GroupManagerActivity owner;

    GroupActivityResultHandler(GroupManagerActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onActivityResult(int resultCode, int resCode, Intent data) {
        owner.adapter.reload();
    }
}
