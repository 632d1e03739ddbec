/*
 * Runs on the handler thread and calls postDelayedReplacing again, which there removes the earlier
 * copy if asked and posts with the delay.
 */
package com.sylavia.sdk.network;

class MainThreadPostRunnableReplace implements Runnable {
	private final Runnable runnable;
	private final int delayed;
	private final boolean forceRemoveOld;
	
	MainThreadPostRunnableReplace(Runnable runnable, int delayed, boolean forceRemoveOld) {
		this.runnable = runnable;
		this.delayed = delayed;
		this.forceRemoveOld = forceRemoveOld;
	}

	@Override
	public void run() {
		MainThreadUtil.postDelayedReplacing(runnable, delayed, forceRemoveOld);
	}
	
}
