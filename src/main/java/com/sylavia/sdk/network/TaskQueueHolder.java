/*
 * Gives Task.execute its executor's running state and TaskExecutor2 queue.
 */
package com.sylavia.sdk.network;

public interface TaskQueueHolder {
	
	boolean isRunning();

	TaskExecutor2 getQueue();
}
