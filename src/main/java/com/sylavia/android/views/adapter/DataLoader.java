/*
 * Builds the row model for a photo grid grouped by day. load stores the sort, filter and compact
 * options and then rebuilds. The adapter's source is walked with PhotoFilterCallback into per-day
 * FileGroups sorted by DateKeyComparator, which are flattened into ListRows: one header row per
 * day followed by grid rows of column-width id arrays, with undated items as a last section. A
 * SectionHeader array, a photo-id-to-position map and a flat id array are built too;
 * ApplyResultRunnable reads these fields and then calls clear.
 */
package com.sylavia.android.views.adapter;

import android.util.SparseIntArray;

import com.sylavia.android.app.AppSettings;
import com.sylavia.android.d.group.FileGroup;
import com.sylavia.android.views.GridLayoutConfig;
import com.sylavia.sdk.network.ChineseCalendar;
import com.sylavia.sdk.network.ErrorLogger;
import com.sylavia.sdk.playlist.MediaFiles;
import com.sylavia.sdk.playlist.ProgramItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

class DataLoader {
	final DayGridAdapter owner;
	ThumbListAdapter adapter;

	DataLoader(DayGridAdapter owner) {
		this.owner = owner;
		this.photoIds = null;
		this.filteredCount = 0;
	}

	/**
	 * Returns day groups keyed by ChineseCalendar day index and ordered by DateKeyComparator,
	 * which reads sortOrder, so sortOrder must be set before this runs. Items without a date go
	 * into extraItems instead.
	 */
	private Map<Long, FileGroup> groupByDate(LinkedList<ProgramItem> extraItems) {

		DateKeyComparator comparator = new DateKeyComparator(this);
		Map<Long, FileGroup> map = new HashMap<Long, FileGroup>();
		boolean applyQualityFilter = AppSettings.getInstance().isHideSmallImage();
		int cutoffTime = MediaFiles.getThumbnailSize();

		// The hide-small-image setting and the thumbnail size reach the callback as its
		// filterByDate and cutoffTime.
		adapter.source.forEachItem(new PhotoFilterCallback(this, applyQualityFilter, cutoffTime, map, extraItems));

		Map<Long, FileGroup> sortedMap = new TreeMap<Long, FileGroup>(comparator);
		sortedMap.putAll(map);
		return sortedMap;
	}

	SectionHeader[] sections;

	List items;
	SparseIntArray indexByPhotoId;

	private void rebuildItems() {
		int columnCount = GridLayoutConfig.getInstanceKeepingFlag(false).columnCount;
		LinkedList<ProgramItem> extraItems = new LinkedList<ProgramItem>();
		owner.dateGroups = groupByDate(extraItems);

		// One slot is reserved for the undated section. Slots left unused by skipped empty groups,
		// or by an absent undated section, stay null at the end of the array.
		int sectionIndex = extraItems == null ? 0 : 1;
		sections = new SectionHeader[owner.dateGroups.size() + sectionIndex];
		items = new ArrayList(200);

		sectionIndex = 0;

		long todayDateIndex = ChineseCalendar.dateToDayIndex(new Date());
		for (Map.Entry<Long, FileGroup> entry : owner.dateGroups.entrySet()) {
			FileGroup group = entry.getValue();
			// Empty groups are skipped without advancing sectionIndex, so section numbers stay
			// contiguous.
			if (group == null || group.size() == 0) continue;

			boolean isToday = entry.getKey() == todayDateIndex;
			// Today's group is sorted with false and every other day's group with true.
			group.sort(!isToday);

			// 保存对应行(y轴方向)大小范围
			ListRow dateRow = new ListRow();
			dateRow.type = 1;
			dateRow.date = group.date;
			dateRow.count = group.size();
			dateRow.photoIds = new int[group.size()];
			dateRow.title = group.joinNames();
			dateRow.isToday = isToday;

			// The header count starts at the group size and drops by one for each negative id.
			for (int j = 0, size = group.size(); j < size; j++) {
				dateRow.photoIds[j] = group.items.get(j).getId();
				if (dateRow.photoIds[j] < 0) {
					dateRow.count--;
				}
			}
			items.add(dateRow);

			// 保存对应节(y轴方向)大小范围

			sections[sectionIndex] = new SectionHeader();
			sections[sectionIndex].rowIndex = items.size() - 1;
			sections[sectionIndex].date = group.date;
			dateRow.sectionIndex = sectionIndex;

			ListRow gridRow = null;

			// Ids are packed into rows of columnCount cells, and ids equal to -1 are skipped. With
			// 4 columns and 6 photos this adds the rows [a,b,c,d] and [e,f,-10000,-10000].
			for (int j = 0, size = group.size(); j < size; j++) {
				if (group.items.get(j).getId() == -1) {
					continue;
				}

				if (gridRow == null) {
					gridRow = new ListRow();
					gridRow.type = 2;
					gridRow.photoIds = new int[columnCount];
					// -10000 marks an empty cell
					for (int k = 0; k < columnCount; k++) {
						gridRow.photoIds[k] = -10000;
					}

					items.add(gridRow);
					gridRow.sectionIndex = sectionIndex;
				}

				gridRow.photoIds[gridRow.count++] = group.items.get(j).getId();

				if (gridRow.count >= columnCount) {
					gridRow = null;

					// In compact mode, a day other than today stops after its first full row, so
					// in the example above e and f are not added.
					if (compactMode && !isToday) {
						break;
					}
				}
			}

			sectionIndex++;
		}

		// Undated items form the last section, whose header has a null date. Its count is the list
		// size, and its rows are filled in list order.
		if (extraItems != null && extraItems.size() > 0) { // 未分类(没有时间)
			ListRow dateRow = new ListRow();
			dateRow.type = 1;
			dateRow.date = null;
			dateRow.count = extraItems.size();
			items.add(dateRow);

			// 保存对应节(y轴方向)大小范围

			sections[sectionIndex] = new SectionHeader();
			sections[sectionIndex].rowIndex = items.size() - 1;
			sections[sectionIndex].date = null;
			dateRow.sectionIndex = sectionIndex;

			ListRow gridRow = null;

			for (ProgramItem item : extraItems) {
				if (gridRow == null) {
					gridRow = new ListRow();
					gridRow.type = 2;
					gridRow.photoIds = new int[columnCount];
					for (int j = 0; j < columnCount; j++) {
						gridRow.photoIds[j] = -10000;
					}
					items.add(gridRow);
					gridRow.sectionIndex = sectionIndex;
				}
				gridRow.photoIds[gridRow.count++] = item.getId();
				if (gridRow.count >= columnCount) {
					gridRow = null;
				}
			}
		}

		SparseIntArray map = new SparseIntArray();
		int position = 0;
		// Positions count only cells whose id resolves through ProgramItem.findById, taken across
		// grid rows in order. Header rows and unresolved cells never advance the position.
		for (ListRow row : (List<ListRow>) items) {
			if (row.type == 2) {
				for (int id : row.photoIds) {
					ProgramItem item = ProgramItem.findById(id);
					if (item != null) {
						map.put(item.getId(), position);
						position++;
					}
				}
			}
		}

		indexByPhotoId = map;
		// The sort runs after the grid rows were built, so it changes only the list stored in
		// unassigned, not the row order.
		Collections.sort(extraItems, new TimeDescComparator(this));
		unassigned = extraItems;
		buildPhotoIds();
	}
	LinkedList unassigned;

	int sortOrder;
	boolean filterEnabled;
	boolean compactMode;
	int[] photoIds = null;
	int filteredCount = 0;

	/**
	 * Flattens grid rows into one int array in row order, keeping only ids that
	 * ProgramItem.findById resolves. Does nothing when no rows were built or no adapter is
	 * attached.
	 */
	private void buildPhotoIds() {
		if (items == null) return;
		if (adapter == null) return;
		ArrayList<Integer> photos = new ArrayList(adapter.source.getItemCount());

		for (ListRow row : (List<ListRow>) items) {
			if (row.type == 2 && row.photoIds != null) {
				for (int id : row.photoIds) {
					if (id == -1) {
						ErrorLogger.log("-1 is found in item.photos");
						continue;
					}

					ProgramItem item = ProgramItem.findById(id);
					if (item != null) {
						photos.add(item.getId());
					}
				}
			}
		}

		int[] buffer = new int[photos.size()];
		int index = 0;
		for (int photoId : photos) {
			buffer[index] = photoId;
			index++;
		}
		this.photoIds = buffer;
	}

	/**
	 * filteredCount and the option fields are left as they are.
	 */
	void clear() {
		items = null;
		sections = null;
		indexByPhotoId = null;
		photoIds = null;
		unassigned = null;
		adapter = null;
	}

	void load(ThumbListAdapter adapter, int sortOrder, boolean filterEnabled, boolean compactMode) {
		this.adapter = adapter;
		this.sortOrder = sortOrder;
		this.filterEnabled = filterEnabled;
		this.compactMode = compactMode;

		rebuildItems();
	}
}
