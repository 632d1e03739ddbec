/*
 * Sorts contact items so that selected ones come first, then by name within each group using
 * String.compareTo. Because that comparison is case-sensitive, "Zoe" sorts before "adam".
 */
package com.telteria.gallery.together.activity;

import java.util.Comparator;

class ContactComparator implements Comparator {
	final ContactAdapter adapter;

	ContactComparator(ContactAdapter contactAdapter) {
		adapter = contactAdapter;
	}

	public int compareContacts(ContactItem o1, ContactItem o2) {
		if (o1.selected && !o2.selected)
			return -1;
		if (!o1.selected && o2.selected)
			return 1;
		return o1.name.compareTo(o2.name);
	}

	@Override
	public int compare(Object obj1, Object obj2) {
		return compareContacts((ContactItem) obj1, (ContactItem) obj2);
	}
}
