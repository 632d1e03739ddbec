/*
 * Worker thread that calls ParseCallbackImpl.onComplete, so that call takes its off-main-thread
 * parsing branch.
 */
package com.sylavia.a.a.a.move;

class ParseThread extends Thread {
    final ParseCallbackImpl callback;

    ParseThread(ParseCallbackImpl callbackImpl) {
        callback = callbackImpl;
    }

    @Override
    public void run() {
        callback.onComplete();
    }
}
