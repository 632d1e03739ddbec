package com.sylavia.android.cachedb;

/**
 * One schema migration step; CacheDatabase runs it only for stores below targetVersion.
 */
abstract class MaintenanceTask {
	final int targetVersion;

	MaintenanceTask(int targetVersion) {
		this.targetVersion = targetVersion;
	}

	void run() {
		apply();
	}

	abstract void apply();
}
