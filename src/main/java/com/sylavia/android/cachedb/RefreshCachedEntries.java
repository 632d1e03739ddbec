package com.sylavia.android.cachedb;

import com.sylavia.android.photo.MediaUtils;

class RefreshCachedEntries extends MaintenanceTask {

	final CacheDatabase owner;
	
	RefreshCachedEntries(CacheDatabase instance, int threshold) {
		super(threshold);
		owner = instance;
	}

	@Override
	public void apply() {
		int c = owner.entriesByHash.size();
		FileIndexEntry e;
		// Recomputes the system-hidden flag of every cached entry and writes each entry's flags to
		// its row through updateIntSetting.
		for (int i = 0; i < c; ++i) {
			e = (FileIndexEntry) owner.entriesByHash.valueAt(i);
			e.hiddenFolder = MediaUtils.isHiddenFolder(e.path);
			owner.updateIntSetting(e.path, e.type);
		}
	}
	
}
