package com.sylavia.android.cachedb;

import com.sylavia.android.cleanup.CacheCleaner;

/**
 * Runs on the load's worker thread once the media are loaded.
 */
public final class ResourceInit {

	public static void init() {
		CacheCleaner.cleanStaleCacheIfDue();
		// Resolves the cities of photos that have a position but no region yet.
		CityVolumeLoader.updateCityVolumes();
	}
}
