package com.sylavia.android.views.adapter;

/**
 * Holds a label and a key for a DayGridAdapter. Both start null.
 */
class LoadResult {
	final DayGridAdapter owner;
	String label;
	String key;

	LoadResult(DayGridAdapter owner) {
		this.owner = owner;
	}
}
