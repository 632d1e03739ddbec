/*
 * Deferred task that starts the feedback helper, with the main activity as its context.
 */
package com.telteria.gallery.together.activity;

import com.telteria.gallery.together.feedback.FeedbackHelper;

class MainStartRunnable implements Runnable {
    final MainActivity owner;

    MainStartRunnable(MainActivity mainActivity) {
        this.owner = mainActivity;
    }

    @Override
    public void run() {
        FeedbackHelper.start(this.owner);
    }
}
