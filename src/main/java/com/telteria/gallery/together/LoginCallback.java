/*
 * Handles the login reply: an error passes its code and message to LoginErrorRunnable on the main
 * thread, while success closes the progress dialog, sets the tab's state to 4, reloads the host if
 * one is attached and dispatches event 1007.
 */
package com.telteria.gallery.together;

import android.app.ProgressDialog;

import com.sylavia.sdk.event.EventDispatcher;
import com.sylavia.sdk.network.AppContext;
import com.telteria.gallery.together.network.ResponseListener;

import org.json.JSONObject;

class LoginCallback
    implements ResponseListener
{

    final SubmitClickListener submitListener;

    private final ProgressDialog dialog;

    LoginCallback(SubmitClickListener submitclicklistener, ProgressDialog progressdialog)
    {
        submitListener = submitclicklistener;
        dialog = progressdialog;
    }

    @Override
    public void onError(String message, int code)
    {
        AppContext.postOnMainThread(new LoginErrorRunnable(this, dialog, code, message));
    }

    @Override
    public void onSuccess(JSONObject json)
    {
        // This closes the non-cancelable dialog that SubmitClickListener opened for this request.
        dialog.dismiss();
        submitListener.tab.state = 4;
        if(submitListener.tab.host != null)
            submitListener.tab.host.reload();
        EventDispatcher.dispatch(1007, null, null);
    }
}
