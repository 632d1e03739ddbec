package com.sylavia.sdk.playlist;

import java.util.Comparator;

/**
 * ID comparator: Sorting by ID is equivalent to sorting by insertion time.
 * 
 */
class ItemIdComparator implements Comparator {

	/**
	 * Sort order is: ascending IDs, nulls last.
	 */
	@Override
	public int compare(Object o1, Object o2) {
		return compareById((ProgramItem) o1, (ProgramItem) o2);
	}
	
	/**
	 * Ascending id, nulls last: ids 3, null, 1 sort as 1, 3, null. Agrees with equals, which also
	 * compares ids.
	 */
	public int compareById(ProgramItem lhs, ProgramItem rhs) {
		int sign = 0;

		if (lhs == null && rhs == null) {
			// nulls are equal
		} else if (lhs != null && rhs == null) {
			sign = -1;
		} else if (lhs == null && rhs != null) {
			sign = 1;
		} else {
			if( lhs.id < rhs.id ) 
				sign = -1;
			else if( lhs.id == rhs.id ) {
				// equal IDs compare as 0
				}
			else {
				sign = +1;
			}
		}
		return sign;
	}
}
