/*
 * Album menu action for the avatar. It opens SelectPhotoActivity with the selectMode and
 * fromMySelf extras under request code 300001. PickPhotoResultListener receives the outcome.
 */
package com.telteria.gallery.together.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.sylavia.android.activity.SelectPhotoActivity;
import com.sylavia.android.photo.ActivityNavigator;

class PickPhotoClickListener implements View.OnClickListener {
    final AvatarItem item;
    private final ListView listView;

    PickPhotoClickListener(AvatarItem item, ListView listView) {
        this.item = item;
        this.listView = listView;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("selectMode", 1);
        intent.putExtra("fromMySelf", true);
        intent.setClass(ActivityNavigator.getCurrentActivity(), SelectPhotoActivity.class);
        // The list view is passed along so that the crop task can later be posted onto it.
        ActivityNavigator.startIntentForResult(intent, 300001, new PickPhotoResultListener(this, listView));
    }
}
