package com.telteria.gallery.together;

import android.app.ProgressDialog;

import com.sylavia.android.photo.MediaUtils;
import com.sylavia.sdk.network.AppContext;
import com.telteria.gallery.together.network.ResponseListener;

import org.json.JSONObject;

/**
 * Handles the password reset reply; success returns the form to login mode.
 */
class ResetPasswordCallback
    implements ResponseListener
{

    final SubmitClickListener submitListener;

    private final ProgressDialog dialog;

    ResetPasswordCallback(SubmitClickListener submitclicklistener, ProgressDialog progressdialog)
    {
        submitListener = submitclicklistener;
        dialog = progressdialog;
    }

    @Override
    public void onError(String message, int code)
    {
        // The server message and code are not passed on; the error text is fixed.
        AppContext.postOnMainThread(new ResetPasswordErrorRunnable(this, dialog));
    }

    @Override
    public void onSuccess(JSONObject json)
    {
        dialog.dismiss();
        // Mode 1 is login, so the user can sign in with the new password. The reply arrives on the
        // network thread, so the form changes on the main thread.
        AppContext.postOnMainThread(new Runnable() {
            @Override
            public void run() {
                submitListener.tab.updateLoginView(1);
            }
        });
        MediaUtils.showMessage("\u5BC6\u7801\u91CD\u7F6E\u6210\u529F\uFF0C\u8BF7\u767B\u5F55");
    }
}
