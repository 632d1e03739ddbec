package com.sylavia.sdk.network;

import android.os.ConditionVariable;

/**
 * Opens the condition once the GIF frame is ready, releasing the decoding caller.
 */
final class FrameCallback implements Runnable {
	private final ConditionVariable condition;

	FrameCallback(ConditionVariable condition) {
		this.condition = condition;
	}

	@Override
	public void run() {
		condition.open();
	}
}
