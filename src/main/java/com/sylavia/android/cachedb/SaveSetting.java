package com.sylavia.android.cachedb;

import android.database.sqlite.SQLiteDatabase;

import com.sylavia.sdk.db.DatabaseWriteTask;
import com.sylavia.sdk.jni.JniUtil;

/**
 * Stores one setting through script 9, as WriteVersion does, and keeps it in the owner's map.
 */
class SaveSetting extends DatabaseWriteTask {

	private final String name;

	private final String value;

	final CacheDatabase owner;

	SaveSetting(CacheDatabase instance, String name, String value) {
		owner = instance;
		this.name = name;
		this.value = value;
	}

	@Override
	protected void execute(SQLiteDatabase db) {
		owner.settings.put(name, value);
		Object[] s = {name, value};
		db.execSQL(JniUtil.getScript(9), s);
	}

}
