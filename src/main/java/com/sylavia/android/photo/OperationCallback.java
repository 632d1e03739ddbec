/*
 * Callback for the outcome of a long operation, plus a query on whether it may be cancelled;
 * ProgressHandler calls onCancel and onSuccess.
 */
package com.sylavia.android.photo;

public interface OperationCallback {

  public void onStart();

  public void onCancel();

  public void onSuccess();

  public void onFailure();

  public boolean isCancelable();
}
