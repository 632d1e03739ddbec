package com.telteria.gallery.together.activity;

/**
 * Refreshes the contact list once loading is done.
 */
class ContactNotifyTask implements Runnable {
	final ContactLoadTask loadTask;

	ContactNotifyTask(ContactLoadTask contactloadtask) {
		loadTask = contactloadtask;
	}

	@Override
	public void run() {
		loadTask.adapter.notifyDataSetChanged();

	}

}
