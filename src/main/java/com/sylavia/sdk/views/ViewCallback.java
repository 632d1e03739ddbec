package com.sylavia.sdk.views;

/**
 * Callback type a page keeps for its views; it declares no calls.
 */
public interface ViewCallback {
}
