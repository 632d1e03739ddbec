package com.sylavia.android.views.adapter;

import java.util.Date;

/**
 * One list row. For headers, count excludes negative ids. For grid rows, it is the number of
 * filled cells.
 */
final class ListRow {
	// 1 = date header row, 2 = photo grid row
	int type;
	int count = 0;

	Date date;
	String title;
	boolean isToday;

	int[] photoIds;

	int sectionIndex;
	Object extra;
}
