/*
 * Once its handler delay fires, hands the wrapped runnable to TaskExecutor with zero delay,
 * keeping its priority flag.
 */
package com.sylavia.sdk.network;

class DelayedRunnable implements Runnable {
	private final Runnable runnable;
	private final boolean priority;
	
	DelayedRunnable(Runnable runnable, boolean priority) {
		this.runnable = runnable;
		this.priority = priority;
	}

	public void run() {
		TaskExecutor.executeWithPriority(runnable, 0L, priority);
	}
	
}
