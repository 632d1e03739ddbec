/*
 * After a group is chosen, asks for a share title in an input dialog on the current activity.
 * ShareCallback then receives the group and the photos along with the entered text.
 */
package com.telteria.gallery.together.activity;

import java.util.Collection;

import com.sylavia.android.photo.ActivityNavigator;
import com.sylavia.android.views.InputDialog;
import com.telteria.gallery.together.model.GroupSummary;

class SharePhotosCallback implements GroupSelectCallback {
    private final Collection photos;

    SharePhotosCallback(Collection photos) {
        this.photos = photos;
    }

    @Override
    public void onGroupChosen(GroupSummary group) {
        new InputDialog(ActivityNavigator.getCurrentActivity(), "请输入分享标题", new ShareCallback(this, group, this.photos)).show();
    }
}
