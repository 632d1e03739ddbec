/*
 * Runnable wrapper that calls MediaUtils.showToastText with its context, key and level, so the
 * toast can be posted as a task.
 */
package com.sylavia.android.photo;

import android.content.Context;

class ContextStringIntTask implements Runnable {

    private final Context context;

    private final String key;

    private final int level;

    ContextStringIntTask(Context context, String key, int level) {
        this.context = context;
        this.key = key;
        this.level = level;
    }

    public void run() {
        MediaUtils.showToastText(context, key, level);
    }
}
