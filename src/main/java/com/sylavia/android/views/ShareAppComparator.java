/*
 * Orders AppInfo entries by position, highest first. Equal positions compare as 0, and because
 * Collections.sort is stable, they keep their original order.
 */
package com.sylavia.android.views;

import com.sylavia.android.photo.AppInfo;

import java.util.Comparator;

class ShareAppComparator implements Comparator {
	final ShareAppChooser owner;

	ShareAppComparator(ShareAppChooser chooser) {
		owner = chooser;
	}

	public int compareByWeight(AppInfo a, AppInfo b) {
		if (a.getPosition() == b.getPosition())
			return 0;
		else if (a.getPosition() > b.getPosition())
			return -1;
		return 1;
	}

	public int compare(Object a, Object b) {
		return compareByWeight((AppInfo) a, (AppInfo) b);
	}
}
