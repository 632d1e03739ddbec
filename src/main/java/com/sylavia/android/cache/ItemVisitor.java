/*
 * Callback for forEachItem, given a 1-based index and the total; it returns true to stop.
 */
package com.sylavia.android.cache;

import com.sylavia.sdk.playlist.ProgramItem;

public interface ItemVisitor {
	public boolean accept(ProgramItem item, int index, int total);
}
