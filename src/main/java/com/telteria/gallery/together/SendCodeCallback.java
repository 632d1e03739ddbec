/*
 * Reports the result of a verification-code request as a message: success shows the server's "msg"
 * field, and an error shows a fixed failure text.
 */
package com.telteria.gallery.together;

import com.sylavia.android.photo.MediaUtils;
import com.telteria.gallery.together.network.ResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

class SendCodeCallback
    implements ResponseListener
{

    final SendCodeListener sendCodeListener;

    SendCodeCallback(SendCodeListener sendcodelistener)
    {
        sendCodeListener = sendcodelistener;
    }

    @Override
    public void onError(String message, int code)
    {
        MediaUtils.showMessage("\u83B7\u53D6\u9A8C\u8BC1\u7801\u5931\u8D25\uFF0C\u8BF7\u7A0D\u540E\u91CD\u8BD5");
    }

    @Override
    public void onSuccess(JSONObject json)
    {
        {
            try
            {
                // A reply without a string "msg" field throws JSONException and shows the same
                // failure text as onError.
                MediaUtils.showMessage(json.getString("msg"));
            }
            catch (JSONException e)
            {
                e.printStackTrace();
                MediaUtils.showMessage("\u83B7\u53D6\u9A8C\u8BC1\u7801\u5931\u8D25\uFF0C\u8BF7\u7A0D\u540E\u91CD\u8BD5");
            }
        }
        return;
    }
}
