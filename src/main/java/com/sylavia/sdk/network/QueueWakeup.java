/*
 * Wakes its TaskExecutor2 by calling dispatch when run.
 */
package com.sylavia.sdk.network;

class QueueWakeup implements Runnable {
	final TaskExecutor2 queue;
	
	QueueWakeup(TaskExecutor2 queue) {
		this.queue = queue;
	}

	@Override
	public void run() {
		queue.dispatch();
	}
	
}
