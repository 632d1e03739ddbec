/*
 * Works as a filter during a folder scan, filling the adapter's folder list and checked paths as
 * it goes.
 */
package com.sylavia.android.views;

import com.sylavia.android.cache.CacheDirectory;
import com.sylavia.android.cache.CacheDirectoryFilter;
import com.sylavia.android.cachedb.CameraFolderCache;

class SelectableFolderCollector implements CacheDirectoryFilter {
  final CameraFolderAdapter adapter;

  SelectableFolderCollector(CameraFolderAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public boolean accept(CacheDirectory vol) {
    // The camera folder cache itself and read-only folders are never listed.
    if (vol == CameraFolderCache.getInstance() || vol.isReadOnly()) {
      // skip
    } else {
      if (adapter.callback.listener.isSelectable(vol)) {
        if (adapter.callback.listener.accepts(vol)) {
          adapter.checkedPaths.add(vol.getPath());        
        }
        adapter.folders.add(vol);
      }
    }
    // Nothing is ever accepted; the adapter's lists hold the result.
    return false;
  }
}
