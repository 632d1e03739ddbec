/*
 * A pooled job built by ThumbListAdapter.loadRows. addPhoto collects the missing items of one row,
 * execute refreshes each item's info and asks ThumbCache for thumbnails, and onExecuted asks the
 * adapter to redraw through maybeNotify. onPrepare is the other path, resetting the items and
 * returning the task without loading.
 */
package com.sylavia.android.views.adapter;

import android.content.Context;

import com.sylavia.android.photo.PhotoUtil;
import com.sylavia.sdk.bitmap.DecodeException;
import com.sylavia.sdk.network.Task;
import com.sylavia.sdk.network.TaskQueueHolder;
import com.sylavia.sdk.playlist.ProgramItem;
import com.sylavia.sdk.thumb.ThumbCache;

import java.util.LinkedList;
import java.util.List;

/**
 * Loads thumbnails for the missing photos of one grid row. The task goes back to the adapter's
 * pool after each run and when prepared.
 */
public class ThumbRowTask extends Task
{
  int blockIndex;
  List photos = new LinkedList();
  final ThumbListAdapter owner;
  Context context;

  ThumbRowTask(ThumbListAdapter owner) {
    this.owner = owner;
  }

  void addPhoto(final ProgramItem photo) {
    // loadFailures is set to 1 when an item is queued, and onPrepare sets it back to 0.
    photo.loadFailures = 1;
    this.photos.add(photo);
  }

  private void loadThumbs(final TaskQueueHolder source) {
    for (final ProgramItem photo : (List<ProgramItem>) photos) {
      if (!photo.isHidden() && !photo.isOffline())
      {
          try {
            PhotoUtil.updatePhotoInfo(photo);
          } catch (DecodeException ex) {
            // A decode failure marks the item offline, so later runs skip it in this loop.
            photo.setOffline(true);
          }
      }
    }

    // Skips cache loading once release has cleared listView.
    if (owner.listView != null) {
      ThumbCache.loadThumbs(context, photos, source);
    }
  }

  @Override
  public void execute(TaskQueueHolder source) {
    // Priority 3 is below Java's normal thread priority of 5.
    Thread.currentThread().setPriority(3);
    loadThumbs(source);
  }

  @Override
  public void onExecuted(boolean morePending) {
    // After release, the task is neither reset nor returned to the pool.
    if (this.owner.listView != null) {
      owner.maybeNotify();
      // Clearing photos and context before release means a reused task starts empty and holds no
      // Context.
      photos.clear();
      context = null;
      owner.rowPool.release(this);
    }
  }

  @Override
  public void onPrepare() {
    for (ProgramItem photo : (List<ProgramItem>) photos) {
      photo.loadFailures = 0;
    }
    photos.clear();
    context = null;
    owner.rowPool.release(this);
  }

  int size() {
    return photos.size();
  }
}
