/*
 * Reads the imgs rows ordered by p and turns each into a MediaFileInfo for the index, adding one
 * to logger.count per row. A row's p is looked up in the owner's folderCache, which
 * LoadFolderEntries fills, so that load must come first; a row whose folder id is missing there is
 * skipped.
 */
package com.sylavia.android.cachedb;

import android.database.sqlite.SQLiteDatabase;

import com.sylavia.sdk.db.DatabaseReadTask;
import com.sylavia.sdk.trace.Logger;

/**
 * Decodes image rows into MediaFileInfo and adds them to the index: the camera rows (t=1) for the
 * first stage, every other row for the second. Each packed column is unpacked the way
 * ImageInsertTask packs it.
 */
class LoadImageRecords extends DatabaseReadTask {

	private final boolean cameraRows;

	private final MediaIndex index;

	private final Logger logger;

	final CacheDatabase owner;

	LoadImageRecords(CacheDatabase instance, boolean cameraRows, MediaIndex index, Logger logger) {
		owner = instance;
		this.cameraRows = cameraRows;
		this.index = index;
		this.logger = logger;
	}

	@Override
	protected void execute(SQLiteDatabase db) {
		cursor = db.query("imgs", new String[] {"p", "n", "ot", "st", "m", "cac", "du",
				"tt", "la", "ln", "mti", "f", "k"}, "t" + (cameraRows ? "=1" : "<>1"),
				null, null, null, "p");
		if (cursor == null) {
			return;
		}
		while (cursor.moveToNext()) {
			String folder = (String) owner.folderCache.get(cursor.getInt(0));
			if (folder == null) {
				continue;
			}
			MediaFileInfo info = new MediaFileInfo();
			info.folder = folder;
			info.fileName = cursor.getString(1);
			int other = cursor.getInt(2);
			// ot holds the media type plus one in its high 16 bits and the state in its low 16, so
			// 0x00020005 gives mediaType 1 and state 5.
			info.mediaType = (other >>> 16) - 1;
			info.state = other & 0xffff;
			long status = cursor.getLong(3);
			// st holds the media id plus one in its low 32 bits and the size in its high 32.
			info.mediaId = (int) status - 1;
			info.size = (int) (status >>> 32);
			info.dateModified = cursor.getLong(4);
			int cache = cursor.getInt(5);
			// cac keeps two cache indexes, each stored plus one: the label's in the low 16 bits,
			// the origin's in the high 16.
			info.label = (String) owner.idCache.get((cache & 0xffff) - 1);
			info.origin = (String) owner.fileIdCache.get((cache >>> 16) - 1);
			info.duration = cursor.getInt(6);
			info.lastSeen = cursor.getLong(7);
			// The position is set only when both columns hold values.
			if (!cursor.isNull(8) && !cursor.isNull(9)) {
				info.latitude = cursor.getFloat(8);
				info.longitude = cursor.getFloat(9);
			}
			if (!cursor.isNull(10)) {
				long channel = cursor.getLong(10);
				// mti holds index plus one in its high 32 bits and count in its low 32.
				info.index = (int) (channel >>> 32) - 1;
				info.count = (int) channel;
			}
			int flags = cursor.getInt(11);
			info.hidden = (flags & 2) != 0;
			info.selected = (flags & 8) != 0;
			info.pinned = (flags & 0x10) != 0;
			info.alias = cursor.getString(12);
			index.addFile(info);
			logger.count++;
		}
	}

}
