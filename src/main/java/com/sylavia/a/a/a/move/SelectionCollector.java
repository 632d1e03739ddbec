/*
 * Item visitor that adds every item that is not hidden to a caller-supplied list, and sets the
 * page's hasLocation flag when it meets a hidden item with a date.
 */
package com.sylavia.a.a.a.move;

import com.sylavia.android.cache.ItemVisitor;
import com.sylavia.sdk.playlist.ProgramItem;

import java.util.List;

/**
 * 收集未隐藏的照片
 */
class SelectionCollector implements ItemVisitor {

	private final PhotoVolumeApplet owner;
	
	@Override
	public boolean accept(ProgramItem ci, int nodeIndex, int level) {
		// Hidden items are never collected; only a hidden item with a non-null date sets the flag.
		if (!ci.isHidden()) {
			collected.add(ci);
		} else if (ci.date != null) {
			this.owner.hasLocation = true;
		}
		// Returns false for every item, collected or not.
		return false;
	}

	/**
	 * List owned by the caller and filled in visiting order.
	 */
	private final List collected;
	/**
	 * @param photoVolumeApplet
	 * @param collected
	 */
	SelectionCollector(PhotoVolumeApplet photoVolumeApplet, List collected) {
		this.owner = photoVolumeApplet;
		this.collected = collected;
	}

}
