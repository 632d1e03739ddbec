/*
 * OK-button handler for the duplicate-tag alert raised by TagAddListener; it only closes the
 * dialog and leaves the tag list unchanged.
 */
package com.sylavia.android.photo;

import android.content.DialogInterface;

class TagAddDismissListener implements DialogInterface.OnClickListener {
    final TagAddListener parentListener;

    TagAddDismissListener(TagAddListener listener) {
        parentListener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        dialog.dismiss();
    }
}
