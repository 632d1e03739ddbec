/*
 * Comparator that puts folders whose path is in the adapter's checkedPaths first, and orders each
 * group by path string.
 */
package com.sylavia.android.views;

import com.sylavia.android.cache.CacheDirectory;

import java.util.Comparator;

class FolderComparator implements Comparator {
  final CameraFolderAdapter adapter;

  FolderComparator(CameraFolderAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public int compare(Object lhs, Object rhs) {
    return compareFolders((CacheDirectory) lhs, (CacheDirectory) rhs);
  }

  /**
   * checkedPaths is read on every comparison. For example, checked "/b" against unchecked "/a"
   * gives -1, so "/b" comes first; two checked or two unchecked paths compare with
   * String.compareTo.
   */
  public int compareFolders(CacheDirectory c1, CacheDirectory c2) {
    if (adapter.checkedPaths.contains(c1.getPath())) {
      if (adapter.checkedPaths.contains(c2.getPath())) {
        return c1.getPath().compareTo(c2.getPath());
      } else {
        return -1;
      }
    } else {
      if (adapter.checkedPaths.contains(c2.getPath())) {
        return 1;
      } else {
        return c1.getPath().compareTo(c2.getPath());
      }
    }
  }
}
