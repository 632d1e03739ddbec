package com.sylavia.sdk.event;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * The in-process event bus. Handlers register for an event code and an optional name; dispatch
 * calls the matching handlers synchronously on the caller's thread (ExitThread relies on the
 * "exit" handlers having run before it ends the process). Handlers that touch views from a
 * worker's event post to the main thread themselves.
 * <p>
 * Handlers run in ascending priority number: back-press handlers of popups and drawers use 1,
 * selection modes 10, the page browser's menu 1000 and the activity base 10000, so that number
 * runs last. Registrations without a priority get DEFAULT_PRIORITY. Among equal priorities the
 * newest registration runs first, so the popup opened last closes first. A handler returning true
 * stops the dispatch.
 */
public class EventDispatcher {
	static final int DEFAULT_PRIORITY = 100;

	/** Sorted by priority; the newest registration first among equal priorities. */
	private static final List sessions = new ArrayList();

	public static EventSession register(int code, String name, EventHandler handler) {
		return register(code, name, handler, DEFAULT_PRIORITY, null);
	}

	public static EventSession register(int code, String name, EventHandler handler, int priority) {
		return register(code, name, handler, priority, null);
	}

	public static EventSession register(int code, String name, EventHandler handler, EventBus bus) {
		return register(code, name, handler, DEFAULT_PRIORITY, bus);
	}

	public static EventSession register(int code, String name, EventHandler handler, int priority,
			EventBus bus) {
		EventSession session = new EventSession(code, name, handler, priority, bus);
		synchronized (sessions) {
			int i = 0;
			while (i < sessions.size() && ((EventSession) sessions.get(i)).priority < priority) {
				i++;
			}
			sessions.add(i, session);
		}
		if (bus != null) {
			bus.add(session);
		}
		return session;
	}

	/**
	 * Calls every active session registered for code and for name (or for any name) in priority
	 * order, until one returns true or marks the event handled.
	 */
	public static void dispatch(int code, String name, Object data) {
		List targets = new ArrayList();
		synchronized (sessions) {
			for (int i = 0; i < sessions.size(); i++) {
				EventSession s = (EventSession) sessions.get(i);
				if (s.matches(code, name)) {
					targets.add(s);
				}
			}
		}
		deliver(targets, code, name, data);
	}

	private static void deliver(final List targets, final int code, final String name,
			final Object data) {
		for (int i = 0; i < targets.size(); i++) {
			EventSession s = (EventSession) targets.get(i);
			if (s.cancelled) {
				continue;
			}
			boolean stop;
			boolean delayed;
			synchronized (s) {
				s.handled = false;
				s.delayed = false;
				stop = s.handler.handleEvent(code, name, data, s) || s.handled;
				delayed = s.delayed;
			}
			if (stop) {
				return;
			}
			if (delayed) {
				final List rest = new ArrayList(targets.subList(i + 1, targets.size()));
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					public void run() {
						deliver(rest, code, name, data);
					}
				});
				return;
			}
		}
	}

	static void remove(EventSession session) {
		synchronized (sessions) {
			sessions.remove(session);
		}
	}
}
