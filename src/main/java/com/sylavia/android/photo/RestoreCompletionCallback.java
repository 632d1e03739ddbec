/*
 * One-method callback; VolumeRestoreClickListener calls onComplete after unselecting the listed
 * volumes.
 */
package com.sylavia.android.photo;

public interface RestoreCompletionCallback {
  public void onComplete();
}
