package com.telteria.gallery.together.sync;

/**
 * Result of a server action. onError receives the request's error code and message.
 */
public interface ActionCallback {

    void onSuccess();

    void onError(int code, String message);
}
