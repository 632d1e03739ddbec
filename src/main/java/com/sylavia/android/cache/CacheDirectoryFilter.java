/*
 * Predicate that decides whether a given cache directory is accepted or skipped.
 */
package com.sylavia.android.cache;

public interface CacheDirectoryFilter {
	public boolean accept(CacheDirectory cacheDirectory);
}
