/*
 * Closes the open side panel when its overlay is tapped: cancels and clears the back-press
 * session, then runs the animated closeDrawer.
 */
package com.sylavia.android.activity;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final BaseActivity activity;

    CloseClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.pendingSession != null) {
            activity.pendingSession.cancel();
            activity.pendingSession = null;
        }
        activity.closeDrawer();
    }

}
