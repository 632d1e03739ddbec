/*
 * One-method callback; UnhideClickListener calls onComplete once the photos are removed from
 * AlbumCache.
 */
package com.sylavia.android.photo;

public interface CompletionCallback {
  public void onComplete();
}
