package com.sylavia.sdk.event;

/**
 * One registration made by EventDispatcher.register: an event code, an optional name (null
 * matches every name), a priority and an optional EventBus scope. It receives events until
 * cancel() is called or its bus is cleared.
 */
public class EventSession {
	final int code;
	final String name;
	final EventHandler handler;
	final int priority;
	final EventBus bus;
	volatile boolean cancelled = false;
	/** Set by markHandled or delay during a handler call; read and reset by the dispatch. */
	boolean handled = false;
	boolean delayed = false;

	EventSession(int code, String name, EventHandler handler, int priority, EventBus bus) {
		this.code = code;
		this.name = name;
		this.handler = handler;
		this.priority = priority;
		this.bus = bus;
	}

	/**
	 * Ends this registration. It may be called from inside the handler, and more than once.
	 */
	public void cancel() {
		cancelled = true;
		EventDispatcher.remove(this);
		if (bus != null) {
			bus.remove(this);
		}
	}

	/**
	 * Stops the current dispatch after this handler, as if the handler returned true.
	 */
	public void markHandled() {
		handled = true;
	}

	/**
	 * Hands the current event to the handlers after this one on a later turn of the main thread
	 * instead of now.
	 */
	public void delay() {
		delayed = true;
	}

	boolean matches(int code, String name) {
		return this.code == code && (this.name == null || this.name.equals(name))
				&& (bus == null || bus.active);
	}
}
