/*
 * One phone-book row: the display name, the phone number with spaces removed, and whether the user
 * has picked it.
 */
package com.telteria.gallery.together.activity;

class ContactItem {
	final GroupEditActivity activity;
	String name;
	String phone;
	boolean selected;

	ContactItem(GroupEditActivity groupeditactivity) {
		activity = groupeditactivity;
	}
}
