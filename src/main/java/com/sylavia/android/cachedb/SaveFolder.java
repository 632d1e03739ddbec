/*
 * Write task that records a folder and its flags in fd_m. A new folder gets an inserted row and a
 * cached FileIndexEntry, a known one gets its type updated, and either way the owner's entry
 * status is set.
 */
package com.sylavia.android.cachedb;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.sylavia.sdk.db.DatabaseWriteTask;

import java.io.File;

class SaveFolder extends DatabaseWriteTask {

	private final String path;
	
	private final int flags;
	
	final CacheDatabase owner;
	
	SaveFolder(CacheDatabase instance, String path, int flags) {
		owner = instance;
		this.path = path;
		this.flags = flags;
	}
	
	@Override
	protected void execute(SQLiteDatabase db) {
		FileIndexEntry e = owner.getEntry(path);
		if (e == null) {
			File f = new File(path);
			// A path that is missing or not a directory is skipped entirely, including the status
			// update.
			if (!f.exists() || !f.isDirectory()) {
				return;
			}
			long m = f.lastModified();
			ContentValues v = new ContentValues();
			v.put("n", path);
			v.put("m", f.lastModified());
			// Only the low two bits go into column t, so flags 6 stores 2, while the cached entry
			// keeps the full flags.
			v.put("t", flags & 0x03);
			int id = (int)db.insert("fd_m", null, v);
			// On a failed insert (-1) nothing is cached, but setEntryStatus still runs.
			if (id != -1) {
				e = new FileIndexEntry(path);
				e.id = id;
				e.type = flags;
				e.modified = m;
				owner.putEntryCache(e);
			}
		} else {
			// status changes
			e.type = flags;
			owner.updateEntryRow(e, db);
		}
		owner.setEntryStatus(db, path, flags);
	}

}
