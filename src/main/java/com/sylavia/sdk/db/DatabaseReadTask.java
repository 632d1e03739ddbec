package com.sylavia.sdk.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * A query task. execute stores its cursor in cursor, which is closed after postExecute, and its
 * answer in result, stringResult or intResult. The getters wait until the task has run.
 */
public abstract class DatabaseReadTask extends DatabaseTask {
	protected Cursor cursor;
	protected Object result;
	protected String stringResult;
	protected Integer intResult;

	/**
	 * Runs on the worker right after execute, with the cursor still open.
	 */
	protected void postExecute(SQLiteDatabase db) {
	}

	@Override
	void perform(SQLiteDatabase db) {
		try {
			execute(db);
			postExecute(db);
		} finally {
			if (cursor != null) {
				cursor.close();
				cursor = null;
			}
		}
	}

	public Object get() {
		waitDone();
		return result;
	}

	public String getString() {
		waitDone();
		return stringResult;
	}

	/**
	 * Returns intResult, or defaultValue when the task set none.
	 */
	public int getInt(int defaultValue) {
		waitDone();
		return intResult != null ? intResult.intValue() : defaultValue;
	}
}
