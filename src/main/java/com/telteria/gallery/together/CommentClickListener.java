/*
 * Opens the comment input for a share. The share id comes from the clicked view's tag and the
 * share from SyncManager. A message refuses the click if the share is not fully uploaded or still
 * has unsynced items; otherwise the input container is shown and the send button is wired to a new
 * CommentSendListener.
 */
package com.telteria.gallery.together;

import android.view.View;
import android.widget.EditText;

import com.sylavia.android.photo.MediaUtils;
import com.telteria.gallery.together.model.PhotoGroup;
import com.telteria.gallery.together.sync.SyncManager;

class CommentClickListener implements View.OnClickListener {
    final ShareExpandableAdapter owner;

    CommentClickListener(ShareExpandableAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The view's tag must hold a Long id, or the cast fails.
        long groupId = (Long) v.getTag();
        PhotoGroup group = SyncManager.getInstance().getPhoto(groupId);

        // only fully uploaded shares can be commented on
        if (group.getSortType() != 2) {
            MediaUtils.showMessage("分享还未上传完毕，请稍后再评论");
            return;
        }

        if (group.hasUnsyncedItem()) {
            MediaUtils.showMessage("有评论尚未上传，请稍后再评论");
            return;
        }

        owner.host.container.setVisibility(View.VISIBLE);
        final EditText editText = (EditText) owner.host.rootView.findViewById(R.id.send_message_edit);
        editText.requestFocus();
        owner.host.rootView.findViewById(R.id.send_message_btn).setOnClickListener(
                new CommentSendListener(this, editText, groupId, group));
    }
}
