package com.sylavia.sdk.event;

import java.util.ArrayList;
import java.util.List;

/**
 * A scope for registrations: clear() ends all of them together, and while the bus is inactive
 * (setActive(false), e.g. while its activity is paused) its sessions receive no events.
 */
public class EventBus {
	private final List sessions = new ArrayList();
	volatile boolean active = true;

	synchronized void add(EventSession session) {
		sessions.add(session);
	}

	synchronized void remove(EventSession session) {
		sessions.remove(session);
	}

	/**
	 * Cancels every session registered with this bus.
	 */
	public void clear() {
		Object[] all;
		synchronized (this) {
			all = sessions.toArray();
			sessions.clear();
		}
		for (int i = 0; i < all.length; i++) {
			((EventSession) all[i]).cancel();
		}
	}

	public void setActive(boolean active) {
		this.active = active;
	}
}
