package com.sylavia.sdk.filter;

/**
 * Return true to keep the item.
 */
public interface Filter<T> {
	boolean matchesHidden(T item);
}
