/*
 * Closes the reset-password progress dialog and shows one fixed failure message, since
 * ResetPasswordCallback passes along neither the server message nor the error code.
 */
package com.telteria.gallery.together;

import android.app.ProgressDialog;

import com.sylavia.android.photo.MediaUtils;

class ResetPasswordErrorRunnable
    implements Runnable
{

    final ResetPasswordCallback resetCallback;

    private final ProgressDialog dialog;

    ResetPasswordErrorRunnable(ResetPasswordCallback callback, ProgressDialog progressdialog)
    {
        resetCallback = callback;
        dialog = progressdialog;
    }

    @Override
    public void run()
    {
        dialog.dismiss();
        MediaUtils.showMessage("\u5BC6\u7801\u91CD\u7F6E\u5931\u8D25\uFF0C\u8BF7\u7A0D\u540E\u91CD\u8BD5");
    }
}
