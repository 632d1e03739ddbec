/*
 * Packages a MediaUtils.showToastCore call with its stored context and two int arguments, so the
 * call can run later on whichever thread runs it.
 */
package com.sylavia.android.photo;

import android.content.Context;

class ToastResRunnable implements Runnable {

    private final Context context;

    private final int width;

    private final int height;

    ToastResRunnable(Context context, int width, int height) {
        this.context = context;
        this.width = width;
        this.height = height;
    }

    public void run() {
        MediaUtils.showToastCore(this.context, this.width, this.height);
    }
}
