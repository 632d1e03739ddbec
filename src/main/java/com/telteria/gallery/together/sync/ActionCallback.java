package com.telteria.gallery.together.sync;

/**
 * Result of a server action. onFailed receives the request's error code and message.
 */
public interface ActionCallback {

    void onDone();

    void onFailed(int code, String message);
}
