package com.sylavia.android.photo;

/**
 * Told when folders are deleted or moved to the recycle bin; isEnabled offers the bin.
 */
public interface SimpleCallback {
  void onDeleted();
  void onRecycled();
  boolean isEnabled();
}
