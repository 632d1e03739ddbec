package com.sylavia.android.activity;

/**
 * Ends the dim view's fade-out after the drawer has closed.
 */
class DimHideRunnable implements Runnable {
    final BaseActivity activity;

    DimHideRunnable(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.dimView != null) {
            activity.dimView.clearAnimation();
        }
    }
}
