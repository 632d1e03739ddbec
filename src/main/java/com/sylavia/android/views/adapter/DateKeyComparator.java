/*
 * Orders day-index keys for the grouping TreeMap: newest first when the loader's sortOrder is 2,
 * and oldest first for any other value. With keys 5 and 7, sortOrder 2 puts 7 first; otherwise 5
 * comes first.
 */
package com.sylavia.android.views.adapter;

import java.util.Comparator;

class DateKeyComparator implements Comparator<Long> {
	final DataLoader owner;

	DateKeyComparator(DataLoader caller) {
		owner = caller;
	}

	public int compareDates(Long value1, Long value2) {
		long date1 = value1;
		long date2 = value2;

		// sort order 2 puts the newest day first
		if (owner.sortOrder == 2) {
			if (date1 == date2) {
				return 0;
			}

			return (date1 < date2 ? 1 : -1);
		}

		if (date1 == date2) {
			return 0;
		}

		return (date1 > date2 ? 1 : -1);
	}

	public int compare(Long object1, Long object2) {
		return compareDates(object1, object2);
	}
}
