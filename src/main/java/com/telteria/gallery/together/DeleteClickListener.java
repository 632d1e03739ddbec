/*
 * Confirms a share deletion before it happens: the share id comes from the clicked view's tag and
 * the share from SyncManager.
 */
package com.telteria.gallery.together;

import android.app.AlertDialog;
import android.view.View;

import com.sylavia.sdk.network.AppContext;
import com.telteria.gallery.together.model.PhotoGroup;
import com.telteria.gallery.together.sync.SyncManager;

class DeleteClickListener implements View.OnClickListener {
    final ShareExpandableAdapter owner;

    DeleteClickListener(ShareExpandableAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        long groupId = (Long) v.getTag();
        final PhotoGroup group = SyncManager.getInstance().getPhoto(groupId);

        // An id with no share behind it does nothing.
        if (group != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(AppContext.getActivity());
            // The dialog names the share's title; only the neutral button deletes, through
            // DeleteConfirmListener, while the negative one just closes.
            builder.setTitle("删除")
                    .setMessage("是否要删除分享\"" + group.getTitle() + "\"?")
                    .setNegativeButton("取消", null)
                    .setNeutralButton("确定",
                            new DeleteConfirmListener(this, group));
            AlertDialog dlg = builder.create();
            dlg.show();
        }
    }
}
