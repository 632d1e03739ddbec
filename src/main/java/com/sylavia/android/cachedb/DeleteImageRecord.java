package com.sylavia.android.cachedb;

import android.database.sqlite.SQLiteDatabase;

import com.sylavia.sdk.db.DatabaseWriteTask;

/**
 * Deletes the image row of one file, found by its folder id and file name. An unknown folder
 * deletes nothing.
 */
class DeleteImageRecord extends DatabaseWriteTask {

	private final String path;

	final CacheDatabase owner;

	DeleteImageRecord(CacheDatabase instance, String path) {
		owner = instance;
		this.path = path;
	}

	@Override
	protected void execute(SQLiteDatabase db) {
		int slash = path.lastIndexOf('/');
		int folderId = owner.getFileId(path.substring(0, slash), false);
		if (folderId > 0) {
			db.delete("imgs", "p=? and n=?", new String[] {
					String.valueOf(folderId), path.substring(slash + 1)});
		}
	}

}
