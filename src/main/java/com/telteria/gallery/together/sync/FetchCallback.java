package com.telteria.gallery.together.sync;

/**
 * Result of a fetch. onFailure carries no detail and covers both request and parse errors.
 */
public interface FetchCallback {

    void onSuccess();

    void onFailure();
}
