/*
 * Turns the activity's event bus on when run; InitEventListener posts it with a delay of 10.
 */
package com.sylavia.android.activity.home;

class DelayedInitRunnable implements Runnable {
	final InitEventListener listener;

	DelayedInitRunnable(InitEventListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		this.listener.activity.eventBus.setActive(true);
	}
}
