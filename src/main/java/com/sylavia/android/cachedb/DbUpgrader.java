package com.sylavia.android.cachedb;

/**
 * Told about the migration steps while CacheDatabase opens: beginStep before each step that runs,
 * then setVersion with the version found and commit at the end.
 */
interface DbUpgrader {
	void beginStep();

	void setVersion(int version);

	void commit();
}
