package com.android.gallery3d.ui;

import android.os.Handler;
import android.os.Message;

/**
 * Stand-in: a main-thread handler that holds the root's lock while a message runs, so messages
 * never interleave with work done under GLRoot.lock.
 */
public class RootHandler extends Handler {
	private final GLRoot root;

	public RootHandler(GLRoot root) {
		this.root = root;
	}

	@Override
	public void dispatchMessage(Message message) {
		root.lock();
		try {
			super.dispatchMessage(message);
		} finally {
			root.unlock();
		}
	}
}
