/*
 * Runs the main cache store. prepare picks the database file, getPath reports it, and createTables
 * runs the schema scripts. createTables also binds the owner's imgs InsertHelper and writes each
 * column index into the owner. ImageInsertTask depends on createTables having run on the current
 * database, because until then the helper is null and the indexes are -1.
 */
package com.sylavia.android.cachedb;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.sylavia.sdk.jni.JniUtil;
import com.sylavia.sdk.db.DatabaseHelper;
import com.sylavia.sdk.network.FileUtils;

class CacheDbHelper extends DatabaseHelper {

	final CacheDatabase owner;
	String imagePath;

	CacheDbHelper(CacheDatabase owner) {
		this.owner = owner;
	}

	/**
	 * The database file name is chosen from the newer and older locations, and getPath returns
	 * that choice.
	 */
	@Override
	protected void prepare() {
		final String newPath = FileUtils.resolveRootPath("/dat/pdr");
		final String oldPath = FileUtils.resolveRootPath("/data/pdr.txt");
		// pickExisting chooses between the two candidate locations, and the choice is kept in
		// imagePath for getPath.
		this.imagePath = pickExisting(newPath, oldPath);
	}

	@Override
	protected void createTables(final SQLiteDatabase db) {
		db.execSQL(JniUtil.getScript(1));
		db.execSQL(JniUtil.getScript(10));
		db.execSQL(JniUtil.getScript(6));
		db.execSQL(JniUtil.getScript(7));
		db.execSQL(JniUtil.getScript(8));
		db.execSQL(JniUtil.getScript(34));
		// Unlike the scripts above, a failure of script 30 is ignored and table setup continues.
		try {
			db.execSQL(JniUtil.getScript(30));
		} catch (Exception ex) {

		}
		// getColumnIndex resolves against the imgs table as it stands after the scripts, so these
		// indexes match the current schema.
		this.owner.insertHelper = new DatabaseUtils.InsertHelper(db, "imgs");
		this.owner.pathColumn = this.owner.insertHelper
				.getColumnIndex("p");
		this.owner.nameColumn = this.owner.insertHelper
				.getColumnIndex("n");
		this.owner.statusColumn = this.owner.insertHelper
				.getColumnIndex("st");
		this.owner.modifiedColumn = this.owner.insertHelper
				.getColumnIndex("m");
		this.owner.otherColumn = this.owner.insertHelper
				.getColumnIndex("ot");
		this.owner.durationColumn = this.owner.insertHelper
				.getColumnIndex("du");
		this.owner.timeColumn = this.owner.insertHelper
				.getColumnIndex("tt");
		this.owner.latitudeColumn = this.owner.insertHelper
				.getColumnIndex("la");
		this.owner.longitudeColumn = this.owner.insertHelper
				.getColumnIndex("ln");
		this.owner.takenTimeColumn = this.owner.insertHelper
				.getColumnIndex("ti");
		this.owner.modTimeColumn = this.owner.insertHelper
				.getColumnIndex("mti");
		this.owner.cacheColumn = this.owner.insertHelper
				.getColumnIndex("cac");
		this.owner.flagsColumn = this.owner.insertHelper
				.getColumnIndex("f");
		this.owner.typeColumn = this.owner.insertHelper
				.getColumnIndex("t");
		this.owner.keyColumn = this.owner.insertHelper
				.getColumnIndex("k");
	}

	@Override
	public String getPath() {
		return this.imagePath;
	}

	/**
	 * The store counts as holding the image table when imgs has an n column.
	 */
	@Override
	protected boolean hasImageTable(final SQLiteDatabase db) {
		return hasColumn(db, "imgs", "n");
	}
}
