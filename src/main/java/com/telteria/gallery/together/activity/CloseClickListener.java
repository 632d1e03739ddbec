/*
 * Click handler that closes the screen by finishing the account activity it was built with.
 */
package com.telteria.gallery.together.activity;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final AccountActivity activity;

    CloseClickListener(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
