/*
 * Flips the selected flag of the tapped contact and asks the adapter to redraw, which changes the
 * row's check icon. The position is used directly as an index into adapter.contacts.
 */
package com.telteria.gallery.together.activity;

import android.view.View;
import android.widget.AdapterView;

class ContactItemClickListener implements AdapterView.OnItemClickListener {
	final ContactAdapter adapter;

	ContactItemClickListener(ContactAdapter contactAdapter) {
		adapter = contactAdapter;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		((ContactItem) adapter.contacts.get(position)).selected = !((ContactItem) adapter.contacts.get(position)).selected;
		adapter.notifyDataSetChanged();
	}

}
