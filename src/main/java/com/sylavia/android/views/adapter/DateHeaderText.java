/*
 * Holds a header's label and key for its DayGridAdapter owner.
 */
package com.sylavia.android.views.adapter;

class DateHeaderText {
	final DayGridAdapter owner;
	String label;
	String key;

	DateHeaderText(DayGridAdapter owner) {
		this.owner = owner;
	}
}
