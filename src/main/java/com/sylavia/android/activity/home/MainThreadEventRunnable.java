package com.sylavia.android.activity.home;

import com.sylavia.sdk.event.EventHandler;
import com.sylavia.sdk.event.EventSession;

/**
 * Hands an event that arrived on a worker thread (the scan, the sync) to its handler again on
 * the main thread, where the handler may touch views.
 */
public class MainThreadEventRunnable implements Runnable {
	private final EventHandler handler;
	private final int code;
	private final String name;
	private final Object data;
	private final EventSession session;

	public MainThreadEventRunnable(EventHandler handler, int code, String name, Object data,
			EventSession session) {
		this.handler = handler;
		this.code = code;
		this.name = name;
		this.data = data;
		this.session = session;
	}

	@Override
	public void run() {
		handler.handleEvent(code, name, data, session);
	}
}
