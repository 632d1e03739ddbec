/*
 * Runs when the delete dialog is confirmed: it closes the dialog, then asks the
 * ShareExpandableAdapter behind DeleteClickListener to delete the chosen share.
 */
package com.telteria.gallery.together;

import android.content.DialogInterface;

import com.telteria.gallery.together.model.PhotoGroup;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final DeleteClickListener owner;
    private final PhotoGroup group;

    DeleteConfirmListener(DeleteClickListener owner, PhotoGroup group) {
        this.owner = owner;
        this.group = group;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        owner.owner.deleteShare(group);
    }
}
