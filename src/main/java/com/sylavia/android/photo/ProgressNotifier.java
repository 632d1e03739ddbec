/*
 * ProgressCallback that turns each event into a Message with the codes ProgressHandler switches
 * on: 1 item start, 2 item done, 5 cancelled, 6 finished. cancel only raises the flag that
 * isCancelled reads back.
 */
package com.sylavia.android.photo;

import android.os.Handler;
import android.os.Message;

import com.sylavia.android.operation.callback.ProgressCallback;

class ProgressNotifier implements ProgressCallback {
  boolean cancelled = false;
  /**
   * Must be assigned before the first event; every send goes through it, and a null handler
   * throws.
   */
  Handler handler = null;
  
  @Override
  public void onFinished() {
    Message msg = new Message();
    msg.what = 6;
    handler.sendMessage(msg);
  }

  @Override
  public void onItemDone(int progress, int page) {
    Message msg = new Message();
    msg.arg1 = progress;
    msg.arg2 = page;
    msg.what = 2;
    handler.sendMessage(msg);
  }
  
  @Override
  public void onItemStart(int page, int maxPages) {
    Message msg = new Message();
    msg.arg1 = page;
    msg.arg2 = maxPages;
    msg.what = 1;
    handler.sendMessage(msg);
  }

  @Override
  public boolean isCancelled() {
    return cancelled;
  }
  
  public void cancel() {
    this.cancelled = true;
  }
  
  @Override
  public void onCancelled() {
    Message msg = new Message();
    msg.what = 5;
    handler.sendMessage(msg);
  }
}
