/*
 * Dialog button listener that unselects every listed volume in AlbumCache, then signals completion
 * and shows a toast.
 */
package com.sylavia.android.photo;

import android.content.Context;
import android.content.DialogInterface;

import com.sylavia.android.cache.CacheDirectory;
import com.sylavia.android.cachedb.AlbumCache;
import com.telteria.resources.StringIds;

import java.util.Iterator;
import java.util.List;

class VolumeRestoreClickListener implements DialogInterface.OnClickListener {
  private final List volumes;
  private final RestoreCompletionCallback callback;
  private final Context context;

  @Override
  public void onClick(DialogInterface dialog, int id) {
    Iterator i = volumes.iterator();
    
    while (i.hasNext()) {
      // Each element is cast to CacheDirectory; any other type throws ClassCastException part way,
      // after earlier volumes were already unselected and before the callback runs.
      CacheDirectory vol = (CacheDirectory) i.next();
      AlbumCache.getInstance().unselectFolder(vol);
    }
    
    callback.onComplete();
    MediaUtils.showToast(context, StringIds.VolumeRestored);
  }

  VolumeRestoreClickListener(List volumes, RestoreCompletionCallback callback, Context context) {
    this.volumes = volumes;
    this.callback = callback;
    this.context = context;
  }
}
