/*
 * Hides the soft keyboard of the stored AppContext activity's window when it has a decor view.
 * AppContext.hideSoftInput posts it to the handler.
 */
package com.sylavia.sdk.network;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class HideKeyboardRunnable implements Runnable{
    @Override
    public void run() {
        View rootView = AppContext.getActivity().getWindow().peekDecorView();
        if(rootView != null){
            InputMethodManager inm = (InputMethodManager)AppContext.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
        }
    }
}
