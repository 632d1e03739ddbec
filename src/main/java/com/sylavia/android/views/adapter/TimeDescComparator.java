/*
 * Orders items by uniqueKey, larger first; it is used to sort the undated list.
 */
package com.sylavia.android.views.adapter;

import com.sylavia.sdk.playlist.ProgramItem;

import java.util.Comparator;

class TimeDescComparator implements Comparator<ProgramItem> {
	final DataLoader owner;

	TimeDescComparator(DataLoader owner) {
		this.owner = owner;
	}

	public int compareByTime(ProgramItem lhs, ProgramItem rhs) {
		// With keys 9 and 4, the item with 9 sorts first; equal keys compare as 0.
		return lhs.uniqueKey == rhs.uniqueKey ? 0 : (lhs.uniqueKey > rhs.uniqueKey ? -1 : 1);
	}

	@Override
	public int compare(ProgramItem object1, ProgramItem object2) {
		return compareByTime(object1, object2);
	}
}
