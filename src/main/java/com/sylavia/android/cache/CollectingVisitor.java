package com.sylavia.android.cache;

import com.sylavia.sdk.playlist.MediaFiles;
import com.sylavia.sdk.playlist.ProgramItem;

import java.util.List;

/**
 * When small images are hidden, it skips items at or below thumbnail size, and it always skips
 * offline items. It stops the walk once the list reaches limit.
 */
class CollectingVisitor implements ItemVisitor {
	final CacheDirectory owner;
	private final boolean recycled;
	private final List collected;
	private final int limit;

	CollectingVisitor(CacheDirectory cDirectory, boolean recycled, List collected, int limit) {
		super();
		this.owner = cDirectory;
		this.recycled = recycled;
		this.collected = collected;
		this.limit = limit;
	}
	
	@Override
	public boolean accept(ProgramItem item, int index, int total) {
		if (!recycled || item.kind > MediaFiles.getThumbnailSize()) {
			if (item != null && !item.isOffline()) {
				collected.add(item);
				return collected.size() >= limit;
			}
		}
		return false;
	}
}
