/*
 * Closes the login progress dialog and shows an error message on the main thread.
 */
package com.telteria.gallery.together;

import android.app.ProgressDialog;

import com.sylavia.android.photo.MediaUtils;

class LoginErrorRunnable
    implements Runnable
{

    final LoginCallback loginCallback;

    private final ProgressDialog dialog;

    private final int code;
    private final String message;

    LoginErrorRunnable(LoginCallback callback, ProgressDialog progressdialog, int i, String s)
    {
        loginCallback = callback;
        dialog = progressdialog;
        code = i;
        message = s;
    }

    @Override
    public void run()
    {
        dialog.dismiss();
        // Code 1 gets a fixed message in place of the server text; every other code shows the
        // server message.
        if(code == 1)
        {
            MediaUtils.showMessage("\u5982\u679C\u5FD8\u8BB0\u5BC6\u7801\uFF0C\u8BF7\u70B9\u4E0B\u65B9\u6CE8\u518C\u91CD\u65B0\u8BBE\u7F6E\u5BC6\u7801\u5E76\u6FC0\u6D3B");
            return;
        } else
        {
            // A null or empty message falls back to a fixed text, so the user always sees a
            // message.
            String msg = message == null || message.length() == 0 ? "\u672A\u77E5\u9519\u8BEF" : message;
            MediaUtils.showMessage(msg);
            return;
        }
    }
}
