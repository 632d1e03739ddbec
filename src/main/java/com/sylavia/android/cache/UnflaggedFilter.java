/*
 * Item filter that accepts only items that are not featured, the opposite of FlaggedFilter.
 */
package com.sylavia.android.cache;

import com.sylavia.sdk.playlist.ProgramItem;

class UnflaggedFilter implements ItemFilter {
	
	@Override
	public boolean accept(ProgramItem item) {
		return !item.isFeatured();
	}
}
