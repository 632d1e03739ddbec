/*
 * Dialog button listener that removes the photos from AlbumCache synchronously, then calls the
 * completion callback and shows a toast.
 */
package com.sylavia.android.photo;

import android.content.Context;
import android.content.DialogInterface;

import com.sylavia.android.cachedb.AlbumCache;
import com.telteria.resources.StringIds;

import java.util.Collection;

class UnhideClickListener implements DialogInterface.OnClickListener {
  private final Collection photos;
  private final CompletionCallback callback;
  private final Context context;

  @Override
  public void onClick(DialogInterface dialog, int id) {
    // The callback runs only after removePhotosSync returns, so it sees the cache already updated;
    // the toast follows it.
    AlbumCache.getInstance().removePhotosSync(photos);
    callback.onComplete();
    MediaUtils.showToast(context, StringIds.UnhidePhotosNotify);
  }

  UnhideClickListener(Collection photos, CompletionCallback callback, Context context) {
    this.photos = photos;
    this.callback = callback;
    this.context = context;
  }
}
