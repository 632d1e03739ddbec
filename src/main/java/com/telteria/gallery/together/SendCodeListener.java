/*
 * Requests a verification code for the phone field's number, calling ApiClient only after
 * PhoneValidator accepts the trimmed text; otherwise it shows a prompt and sends nothing.
 */
package com.telteria.gallery.together;

import android.view.View;
import android.widget.EditText;

import com.sylavia.android.photo.MediaUtils;
import com.telteria.gallery.together.network.ApiClient;
import com.telteria.gallery.together.util.PhoneValidator;

class SendCodeListener
    implements android.view.View.OnClickListener
{

    final TogetherTab tab;

    private final EditText phone;

    SendCodeListener(TogetherTab togethertab, EditText edittext)
    {
        tab = togethertab;
        phone = edittext;
    }

    @Override
    public void onClick(View view)
    {
        // Trimming first means the number is validated and sent without surrounding spaces.
        String ps = phone.getText().toString().trim();
        if(!PhoneValidator.isValid(ps))
        {
            MediaUtils.showMessage("\u8BF7\u6709\u6548\u8F93\u5165\u624B\u673A\u53F7");
            return;
        } else
        {
            ApiClient.getInstance().sendText(ps, new SendCodeCallback(this));
            return;
        }
    }
}
