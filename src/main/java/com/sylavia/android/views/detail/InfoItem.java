package com.sylavia.android.views.detail;

/**
 * One row of the photo details: a label and its value.
 */
class InfoItem {
	final String label;
	final String value;

	InfoItem(String label, String value) {
		this.label = label;
		this.value = value;
	}
}
