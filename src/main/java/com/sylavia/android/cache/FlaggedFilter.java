/*
 * Item filter that accepts only items whose isFeatured check returns true.
 */
package com.sylavia.android.cache;

import com.sylavia.sdk.playlist.ProgramItem;

class FlaggedFilter implements ItemFilter {
	
	@Override
	public boolean accept(ProgramItem item) {
		return item.isFeatured();
	}
}
