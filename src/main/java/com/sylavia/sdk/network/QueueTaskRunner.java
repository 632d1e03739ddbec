/*
 * On the handler thread, reports the finished task with onExecuted, then returns itself to the
 * slot pool unless paused.
 */
package com.sylavia.sdk.network;

class QueueTaskRunner implements Runnable {
	final TaskExecutor2 queue;
	Task task;

	QueueTaskRunner(TaskExecutor2 queue) {
		this.queue = queue;
	}

	public void run() {
		task.onExecuted(queue.hasPendingTasks());
		task = null;
		if (!queue.paused) {
			queue.slotPool.release(this);
		}
	}
	
}
