package com.sylavia.sdk.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * A unit of work run on a DatabaseHelper's worker thread. A task whose database could not be
 * opened, or whose execute throws, still counts as done, so no caller waits forever.
 */
public abstract class DatabaseTask {
	private boolean done = false;

	protected abstract void execute(SQLiteDatabase db);

	void perform(SQLiteDatabase db) {
		execute(db);
	}

	final void run(SQLiteDatabase db) {
		try {
			if (db != null) {
				perform(db);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			synchronized (this) {
				done = true;
				notifyAll();
			}
		}
	}

	final synchronized void waitDone() {
		while (!done) {
			try {
				wait();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return;
			}
		}
	}
}
