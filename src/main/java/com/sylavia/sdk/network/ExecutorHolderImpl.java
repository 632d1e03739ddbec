/*
 * Adapts a TaskExecutor2 to the TaskQueueHolder interface; getQueue hands back the wrapped
 * executor and isRunning reads its paused flag.
 */
package com.sylavia.sdk.network;

class ExecutorHolderImpl implements TaskQueueHolder {
	final TaskExecutor2 executor;

	ExecutorHolderImpl(TaskExecutor2 executor) {
		this.executor = executor;
	}

	@Override
	public boolean isRunning() {
		return this.executor.isPaused();
	}

	@Override
	public TaskExecutor2 getQueue() {
		return this.executor;
	}
}
