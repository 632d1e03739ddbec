/*
 * Runs on the handler thread and calls postDelayedSafely again, which there posts the wrapped
 * runnable with its delay.
 */
package com.sylavia.sdk.network;

class MainThreadPostRunnable implements Runnable {
	private final Runnable runnable;
	private final int delayed;
	
	MainThreadPostRunnable(Runnable runnable, int delayed) {
		this.runnable = runnable;
		this.delayed = delayed;
	}
	
	@Override
	public void run() {
		MainThreadUtil.postDelayedSafely(runnable, delayed);
	}
	
}
