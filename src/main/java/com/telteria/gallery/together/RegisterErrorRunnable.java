/*
 * Closes the registration progress dialog and shows the server's error message.
 */
package com.telteria.gallery.together;

import android.app.ProgressDialog;
import android.text.TextUtils;

import com.sylavia.android.photo.MediaUtils;

class RegisterErrorRunnable
    implements Runnable
{

    final RegisterCallback registerCallback;

    private final ProgressDialog dialog;

    private final String message;

    RegisterErrorRunnable(RegisterCallback callback, ProgressDialog progressdialog, String s)
    {
        registerCallback = callback;
        dialog = progressdialog;
        message = s;
    }

    @Override
    public void run()
    {
        dialog.dismiss();
        // TextUtils.isEmpty is true for both null and an empty string, and either case shows a
        // fixed fallback message.
        String msg = TextUtils.isEmpty(message) ? "\u9A8C\u8BC1\u7801\u9519\u8BEF" : message;
        MediaUtils.showMessage(msg);
    }
}
