/*
 * Lets the source's filterItems and filterLargeItems keep only the items for which the adapter's
 * callbacks return true from matchesFilter.
 */
package com.sylavia.android.views.adapter;

import com.sylavia.android.cache.ItemFilter;
import com.sylavia.sdk.playlist.ProgramItem;

class ItemFilterListener
  implements ItemFilter {
  final ThumbListAdapter outer;

  ItemFilterListener(ThumbListAdapter outer) {
    this.outer = outer;
  }

  @Override
  public boolean accept(ProgramItem item) {
    return this.outer.listener.matchesFilter(item);
  }
}
