package com.sylavia.sdk.thumbcache;

import java.util.ArrayList;

/**
 * Keeps up to a fixed number of released objects for reuse. Safe across threads; an object
 * already in the pool is not added twice.
 */
public class ObjectPool {
	private final int capacity;
	private final ArrayList items;

	public ObjectPool(int capacity) {
		this.capacity = capacity;
		this.items = new ArrayList(capacity);
	}

	/**
	 * The most recently released object, or null when the pool is empty.
	 */
	public synchronized Object acquire() {
		int size = items.size();
		return size == 0 ? null : items.remove(size - 1);
	}

	/**
	 * Dropped when the pool is full.
	 */
	public synchronized void release(Object item) {
		if (item == null || items.size() >= capacity) {
			return;
		}
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i) == item) {
				return;
			}
		}
		items.add(item);
	}
}
