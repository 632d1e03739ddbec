/*
 * Closes the account screen when run. LogoutCallback posts it 500 ms after the sync reset reports
 * success.
 */
package com.telteria.gallery.together.activity;

class ActivityFinisher implements Runnable {
    final LogoutCallback parent;

    ActivityFinisher(LogoutCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.parent.activity.finish();
    }
}
