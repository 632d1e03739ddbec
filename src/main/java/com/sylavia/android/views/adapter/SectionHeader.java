/*
 * Records the flat row index of a day section's header; toString formats its date.
 */
package com.sylavia.android.views.adapter;

import java.util.Date;

final class SectionHeader {
	int rowIndex;
	Date date;

	public String toString() {
		return DayGridAdapter.describeDate(date, true, true, null, 0);
	}
}
