package com.sylavia.android.photo;

/**
 * Start and done hooks, plus an isEnabled query.
 */
public interface SimpleCallback {
  void onStart();
  void onDone();
  boolean isEnabled();
}
