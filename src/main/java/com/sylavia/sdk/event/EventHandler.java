package com.sylavia.sdk.event;

/**
 * Receives the events of one registration (see EventDispatcher.register). Returning true stops
 * the dispatch, so handlers registered after this one in priority order do not see the event.
 */
public interface EventHandler {

	boolean handleEvent(int code, String name, Object data, EventSession session);
}
