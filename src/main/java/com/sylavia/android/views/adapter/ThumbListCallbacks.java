/*
 * Host-side callbacks for ThumbListAdapter. The adapter reports selection changes, taps, long
 * presses, data changes and emptiness through them, and asks them which items to show and whether
 * the list is empty.
 */
package com.sylavia.android.views.adapter;

import android.widget.ListView;

import com.sylavia.android.views.SlideActionView;
import com.sylavia.sdk.playlist.ProgramItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Set;

public interface ThumbListCallbacks {
  public void onQueryChanged(String paramString);

  public void onCountChanged(String paramString, int paramInt);

  public void onDateSelected(Date paramDate, SlideActionView paramSlideActionView, Collection paramCollection);

  public void onItemsChanged(List paramList);
  
  public void onDateSelected(Date paramDate, SlideActionView paramSlideActionView, ArrayList paramArrayList);

  public void onSelectionChanged(Set paramSet);

  /**
   * From ThumbActionListener, photoId is never -1, and listView is null for taps.
   */
  public void onItemSelected(int photoId, ListView listView);

  public void onItemLongPress(final int photoId, final ListView listView);

  /**
   * Called through ItemFilterListener for each item the source filters; false keeps the item out
   * of photos.
   */
  public boolean matchesFilter(ProgramItem photo);

  public void onCleared();

  public void onRefresh();

  public void onDataChanged();

  public void onEmpty();

  /**
   * ThumbListAdapter.isEmpty returns this in place of the BaseAdapter answer whenever a listener
   * is set.
   */
  public boolean isEmpty();

}
