/*
 * Opens the thumbnail index database at rootDir/index.db and creates table thumb_idx. Column k is
 * its primary key, while s holds the byte size and p the block index, as written by
 * ThumbInsertTask.
 */
package com.sylavia.sdk.thumbcache;

import android.database.sqlite.SQLiteDatabase;

import com.sylavia.sdk.db.DatabaseHelper;
import com.sylavia.sdk.network.FileUtils;

class ThumbIndexDatabase extends DatabaseHelper
{
	final ThumbStore store;
	String path;
	
	ThumbIndexDatabase(ThumbStore store, String rootDir) {
		this.store = store;
		this.path  = FileUtils.resolveRootPath("/" + rootDir + "/index.db");
	}
	
	@Override
	protected void createTables(SQLiteDatabase db) 
	{
		db.execSQL("create table if not exists thumb_idx" +
				"(k char(64) PRIMARY KEY, s integer default 0, p integer default 0)");	
	}

	@Override
	public String getPath() {
		return path;
	}
	
}
