/*
 * Opens AccountActivity when the bound view is clicked, building an explicit intent against the
 * activity that AppContext reports as current.
 */
package com.telteria.gallery.together;

import android.content.Intent;
import android.view.View;

import com.sylavia.sdk.network.AppContext;
import com.telteria.gallery.together.activity.AccountActivity;

class AccountClickListener
    implements android.view.View.OnClickListener
{

    final TogetherTab tab;

    AccountClickListener(TogetherTab togethertab)
    {
        tab = togethertab;
    }

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent();
        // That same current activity is both the intent's context and the one that starts it, so
        // the account screen opens on top of it.
        intent.setClass(AppContext.getActivity(), AccountActivity.class);
        AppContext.getActivity().startActivity(intent);
    }
}
