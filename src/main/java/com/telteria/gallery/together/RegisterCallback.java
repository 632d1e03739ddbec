/*
 * Handles the registration reply as LoginCallback does, except that an error reaches
 * RegisterErrorRunnable with the message only, dropping the code; success closes the dialog, sets
 * the tab's state to 4, reloads the host if attached and dispatches event 1007.
 */
package com.telteria.gallery.together;

import android.app.ProgressDialog;

import com.sylavia.sdk.event.EventDispatcher;
import com.sylavia.sdk.network.AppContext;
import com.telteria.gallery.together.network.ResponseListener;

import org.json.JSONObject;

class RegisterCallback
    implements ResponseListener
{

    final SubmitClickListener submitListener;

    private final ProgressDialog dialog;

    RegisterCallback(SubmitClickListener submitclicklistener, ProgressDialog progressdialog)
    {
        submitListener = submitclicklistener;
        dialog = progressdialog;
    }

    @Override
    public void onError(String message, int code)
    {
        AppContext.postOnMainThread(new RegisterErrorRunnable(this, dialog, message));
    }

    @Override
    public void onSuccess(JSONObject json)
    {
        dialog.dismiss();
        submitListener.tab.state = 4;
        if(submitListener.tab.host != null)
            submitListener.tab.host.reload();
        EventDispatcher.dispatch(1007, null, null);
    }
}
