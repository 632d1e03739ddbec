/*
 * Visits each source item during a DataLoader rebuild and drops the items that fail the filters.
 * The remaining items go into per-day FileGroups keyed by ChineseCalendar day index, or into the
 * undated list. The loader's filterEnabled, adapter listener and filteredCount are read and
 * updated through owner, so the loader must have its adapter and options set first.
 */
package com.sylavia.android.views.adapter;

import com.sylavia.android.cache.ItemVisitor;
import com.sylavia.android.d.group.FileGroup;
import com.sylavia.android.photo.PhotoUtil;
import com.sylavia.sdk.bitmap.DecodeException;
import com.sylavia.sdk.network.ChineseCalendar;
import com.sylavia.sdk.playlist.ProgramItem;

import java.util.LinkedList;
import java.util.Map;

class PhotoFilterCallback implements ItemVisitor {
	final DataLoader owner;
	private final Map<Long, FileGroup> groups;
	private final LinkedList noDateItems;
	private final boolean filterByDate;
	private final int cutoffTime;

	PhotoFilterCallback(DataLoader caller, boolean filterByDate, int cutoffTime, Map<Long, FileGroup> groups, LinkedList noDateItems) {
		owner = caller;
		this.filterByDate = filterByDate;
		this.cutoffTime = cutoffTime;
		this.groups = groups;
		this.noDateItems = noDateItems;
	}

	@Override
	public boolean accept(ProgramItem item, int index, int count) {
		if (item.isRemoved()) {
			return false;
		}

		if (owner.filterEnabled && item.isLocalType() == false) {
			return false;
		}

		if (owner.adapter.listener.matchesFilter(item) == false) {
			return false;
		}

		if (filterByDate) {
			if (item.kind <= cutoffTime && item.isLocalType()) {
				return false;
			}
		}

		// A DecodeException marks the item offline, but the item is still grouped and counted.
		if (item.isHidden() == false && item.isOffline() == false) {
			try {
				PhotoUtil.updatePhotoInfo(item);
			} catch (DecodeException error) {
				item.setOffline(true);
			}
		}

		if (item.date != null) {
			long key = ChineseCalendar.dateToDayIndex(item.date);
			FileGroup dateGroup = groups.get(key);
			if (dateGroup == null) {
				// The first item seen for a day supplies that group's date.
				dateGroup = new FileGroup();
				dateGroup.date = item.date;
				groups.put(key, dateGroup);
			}
			dateGroup.add(item);
		} else if (noDateItems != null) {
			noDateItems.add(item);
		}

		owner.filteredCount++;
		return false;
	}
}
