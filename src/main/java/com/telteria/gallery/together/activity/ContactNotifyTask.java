/*
 * Replaces the adapter's whole list with the loaded one and then calls notifyDataSetChanged, so
 * getCount and getView use the new items on the next redraw.
 */
package com.telteria.gallery.together.activity;

import java.util.ArrayList;

/**
 * Shows the loaded contacts once loading is done.
 */
class ContactNotifyTask implements Runnable {
	final ContactLoadTask loadTask;
	private final ArrayList contacts;

	ContactNotifyTask(ContactLoadTask contactloadtask, ArrayList contacts) {
		loadTask = contactloadtask;
		this.contacts = contacts;
	}

	@Override
	public void run() {
		loadTask.adapter.contacts = contacts;
		loadTask.adapter.notifyDataSetChanged();

	}

}
