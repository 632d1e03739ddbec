package com.sylavia.android.cachedb;

import com.sylavia.android.cache.ItemVisitor;
import com.sylavia.sdk.playlist.ProgramItem;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Groups the camera items by folder for buildReport: each folder maps to a list of
 * "name:size:modified" strings.
 */
class PathStatsCollector implements ItemVisitor {
	final CameraFolderCache owner;
	private final Map stats;

	PathStatsCollector(CameraFolderCache owner, Map stats) {
		this.owner = owner;
		this.stats = stats;
	}

	@Override
	public boolean accept(ProgramItem item, int index, int total) {
		String folder = item.getDirectory();
		List list = (List) stats.get(folder);
		if (list == null) {
			list = new LinkedList();
			stats.put(folder, list);
		}
		list.add(item.getFileName() + ":" + item.kind + ":" + item.uniqueKey);
		return false;
	}
}
