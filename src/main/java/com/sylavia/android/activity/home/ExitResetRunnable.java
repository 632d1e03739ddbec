/*
 * Clears the back-press counter, so the next exit request shows the hint again instead of
 * finishing.
 */
package com.sylavia.android.activity.home;

class ExitResetRunnable implements Runnable {
	final MainActivity2 activity;

	ExitResetRunnable(MainActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.backPressCount = 0;
	}

}
