/*
 * Calls loadContacts on whatever thread TaskExecutor runs it on, then posts the finished list to
 * the main thread wrapped in a ContactNotifyTask.
 */
package com.telteria.gallery.together.activity;

import com.sylavia.sdk.network.AppContext;

import java.util.ArrayList;

class ContactLoadTask implements Runnable {
	final ContactAdapter adapter;

	ContactLoadTask(ContactAdapter contactAdapter) {
		adapter = contactAdapter;
	}

	@Override
	public void run() {
		ArrayList contacts = adapter.loadContacts();
		AppContext.postOnMainThread(new ContactNotifyTask(this, contacts));
	}

}
