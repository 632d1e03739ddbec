/*
 * Sends a typed comment for one share. Blank input is rejected; otherwise the comment is recorded
 * through SyncManager and the list is refreshed. The share is uploaded again when it carries flag
 * 2, and then the input is hidden and cleared.
 */
package com.telteria.gallery.together;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.sylavia.android.photo.MediaUtils;
import com.telteria.gallery.together.model.PhotoGroup;
import com.telteria.gallery.together.sync.SyncManager;

class CommentSendListener implements View.OnClickListener {
    final CommentClickListener owner;
    private final EditText input;
    private final long groupId;
    private final PhotoGroup group;

    CommentSendListener(CommentClickListener owner, EditText input, long groupId, PhotoGroup group) {
        this.owner = owner;
        this.input = input;
        this.groupId = groupId;
        this.group = group;
    }

    @Override
    public void onClick(View v) {
        // Trimming first means input made only of spaces counts as empty.
        String text = input.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            MediaUtils.showMessage("请先输入评论内容");
            return;
        }

        SyncManager.getInstance().addComment(groupId, text);
        // The list is refreshed at once, so the new comment shows before any upload finishes.
        owner.owner.host.adapter.notifyDataSetChanged();
        if (group.hasFlags(2)) {
            SyncManager.getInstance().uploadPhoto(group, new CommentSentCallback(this));
        }

        owner.owner.host.container.setVisibility(View.GONE);
        input.setText("");
    }
}
