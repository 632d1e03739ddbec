/*
 * Creates plain threads with the fixed priority given at construction; setPriority throws if it is
 * outside Thread's range.
 */
package com.sylavia.sdk.network;

import java.util.concurrent.ThreadFactory;

final class PriorityThreadFactory implements ThreadFactory {
	int priority;

	PriorityThreadFactory(int priority) {
		this.priority = priority;
	}
	
	@Override
	public Thread newThread(Runnable r) {
		Thread thread = new Thread(r);
		thread.setPriority(priority);
		return thread;
	}
	
}
