/*
 * Button listener that only sets the ProgressNotifier's cancelled flag; stopping is up to whatever
 * polls isCancelled, and the dialog is not touched here.
 */
package com.sylavia.android.photo;

import android.content.DialogInterface;

class NotifierCancelListener implements DialogInterface.OnClickListener {
    private final ProgressNotifier notifier;

    NotifierCancelListener(ProgressNotifier notifier) {
        this.notifier = notifier;
    }

    @Override
    public void onClick(DialogInterface dialog, int arg1) {
        notifier.cancel();
    }

}
