package com.android.gallery3d.app;

import java.util.HashMap;

/**
 * Values a leaving screen hands to the next one, such as its transition.
 */
public class TransitionStore {
	private final HashMap values = new HashMap();

	public void put(Object key, Object value) {
		values.put(key, value);
	}

	public Object get(Object key) {
		return values.get(key);
	}

	public Object get(Object key, Object defaultValue) {
		Object value = values.get(key);
		return value == null ? defaultValue : value;
	}

	public void clear() {
		values.clear();
	}
}
