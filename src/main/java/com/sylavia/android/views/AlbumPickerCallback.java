/*
 * Client contract for a folder picker: a title, two per-folder tests, and notice of either the
 * chosen list or a dismissal.
 */
package com.sylavia.android.views;

import com.sylavia.android.cache.CacheDirectory;

import java.util.List;

public interface AlbumPickerCallback {
  public void onSelected(List newSet);
  public void onDismiss();
  public boolean isSelectable(CacheDirectory item);
  public boolean accepts(CacheDirectory item);
  public abstract String getTitle();
}
