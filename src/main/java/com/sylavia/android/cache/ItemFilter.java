/*
 * Predicate over program items, used by CacheDirectory to choose list entries.
 */
package com.sylavia.android.cache;

import com.sylavia.sdk.playlist.ProgramItem;

public interface ItemFilter {
	public boolean accept(ProgramItem item);
}
