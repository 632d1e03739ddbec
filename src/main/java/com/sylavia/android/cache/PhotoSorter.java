package com.sylavia.android.cache;

import com.sylavia.sdk.playlist.ProgramItem;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Puts an album's photo list in the order of a sort mode: 1 and 2 capture date ascending and
 * descending, 3 and 4 file name ascending and descending, 9 and 10 file time (uniqueKey)
 * ascending and descending. Photos without a capture date sort after dated ones in both date
 * orders. Other modes leave the list as it is.
 */
public final class PhotoSorter {

	private PhotoSorter() {
	}

	public static void sort(List photos, final int mode) {
		if (photos == null || (mode != 1 && mode != 2 && mode != 3 && mode != 4 && mode != 9 && mode != 10)) {
			return;
		}
		Collections.sort(photos, new Comparator() {
			@Override
			public int compare(Object lhs, Object rhs) {
				ProgramItem a = (ProgramItem) lhs;
				ProgramItem b = (ProgramItem) rhs;
				switch (mode) {
				case 1:
				case 2:
					if (a.date == null || b.date == null) {
						return a.date == b.date ? 0 : (a.date == null ? 1 : -1);
					}
					int byDate = a.date.compareTo(b.date);
					return mode == 1 ? byDate : -byDate;
				case 3:
					return a.getFileName().compareToIgnoreCase(b.getFileName());
				case 4:
					return b.getFileName().compareToIgnoreCase(a.getFileName());
				case 9:
					return a.uniqueKey == b.uniqueKey ? 0 : (a.uniqueKey < b.uniqueKey ? -1 : 1);
				default:
					return a.uniqueKey == b.uniqueKey ? 0 : (a.uniqueKey > b.uniqueKey ? -1 : 1);
				}
			}
		});
	}
}
