/*
 * Orders items by date, newest first unless ascent is set, and always places dated items before
 * undated ones. Undated items are ordered by uniqueKey in the same direction. A date whose time is
 * 0 counts as missing.
 */
package com.sylavia.android.d.group;

import com.sylavia.sdk.playlist.ProgramItem;

import java.util.Comparator;

class ItemComparator implements Comparator {
	final FileGroup owner;
	private final boolean ascent;

	ItemComparator(FileGroup owner, boolean b) {
		this.owner = owner;
		this.ascent = b;
	}

	public int compareItems(ProgramItem p1, ProgramItem p2) {
		long v1 = p1.date == null ? 0 : p1.date.getTime();
		long v2 = p2.date == null ? 0 : p2.date.getTime();
		int ret;

		if (v1 == 0 && v2 == 0) {
			if (p1.uniqueKey == p2.uniqueKey) {
				ret = 0;
			} else if (!ascent) {
				ret = p1.uniqueKey > p2.uniqueKey ? -1 : 1;
			} else {
				ret = p1.uniqueKey < p2.uniqueKey ? -1 : 1;
			}
		} else if (v1 == 0 && v2 != 0) {
			ret = 1;
		} else if (v2 == 0 && v1 != 0) {
			ret = -1;
		} else {
			if (!ascent) {
				ret = v1 == v2 ? 0 : (v1 > v2 ? -1 : 1);
			} else {
				ret = v1 == v2 ? 0 : (v1 < v2 ? -1 : 1);
			}
		}
		return ret;
	}

	@Override
	public int compare(Object object, Object object1) {
		return compareItems((ProgramItem) object, (ProgramItem) object1);
	}
}
