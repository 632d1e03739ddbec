/*
 * Handles the result of a group picker. It reads the chosen group id and looks it up in
 * SyncManager. If a group matches, it is passed to a GroupSelectCallback; otherwise an
 * invalid-group message is shown.
 */
package com.telteria.gallery.together.activity;

import android.content.Intent;

import com.sylavia.android.photo.ActivityResultListener;
import com.sylavia.android.photo.MediaUtils;
import com.telteria.gallery.together.sync.SyncManager;
import com.telteria.gallery.together.model.GroupSummary;

class GroupResultListener implements ActivityResultListener {
    private final GroupSelectCallback listener;

    GroupResultListener(GroupSelectCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data == null) {
            return;
        }
        // The request and result codes are not checked. A missing extra reads as 0 and is looked
        // up like any other id.
        long id = data.getLongExtra("groupId", 0);
        GroupSummary tag = SyncManager.getInstance().findTagById(id);
        if (tag == null) {
            MediaUtils.showMessage("抱歉，由于分组无效，无法执行分享");
        } else {
            listener.onGroupChosen(tag);
        }
    }
}
