/*
 * Dispatches an exit event through EventDispatcher, then ends the process with status 0.
 */
package com.sylavia.android.photo;

import com.sylavia.sdk.event.EventDispatcher;

class ExitThread extends Thread {

    @Override
    public void run() {
        EventDispatcher.dispatch(1000004, "exit", null);
        System.exit(0);
    }
}
