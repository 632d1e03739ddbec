package com.telteria.gallery.together.sync;

/**
 * Result of a fetch. onFailed carries no detail and covers both request and parse errors.
 */
public interface FetchCallback {

    void onLoaded();

    void onFailed();
}
