/*
 * Broadcast receiver that asks its host to finish when an intent arrives and the host reports an
 * external cache directory; with no directory it ignores the broadcast.
 */
package com.android.gallery3d.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ExternalCacheReceiver extends BroadcastReceiver {
    final BaseActivity host;

    ExternalCacheReceiver(BaseActivity host) {
        this.host = host;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (host.getExternalCacheDir() != null) {
            host.requestFinish();
        }
    }
}
