/*
 * Sets a ProgressDialog's message when run; as a Runnable it can be posted to the dialog's thread
 * from elsewhere.
 */
package com.sylavia.android.photo;

import android.app.ProgressDialog;

class ProgressMessageRunnable implements Runnable {

    private final ProgressDialog dialog;

    private final String message;

    ProgressMessageRunnable(ProgressDialog dialog, String message) {
        this.dialog = dialog;
        this.message = message;
    }

    public void run() {
        dialog.setMessage(message);
    }
}
