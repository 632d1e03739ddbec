/*
 * OK-button handler for the duplicate-name alert raised by TagRenameListener; it only closes the
 * dialog and leaves the tags as they were.
 */
package com.sylavia.android.photo;

import android.content.DialogInterface;

class TagRenameDismissListener implements DialogInterface.OnClickListener {
    final TagRenameListener parentListener;

    TagRenameDismissListener(TagRenameListener listener) {
        parentListener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        dialog.dismiss();
    }
}
