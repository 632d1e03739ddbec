package com.sylavia.sdk.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * One SQLite database file with its own worker thread. submit queues a task on the worker and
 * returns at once; execute queues it and waits until it has run. Tasks run one at a time in the
 * order they were queued. The database opens on first use (or open()) and can be closed and
 * opened again.
 * <p>
 * Subclasses give the file (getPath, which may be chosen in prepare) and the tables
 * (createTables, run on every open, so its statements must leave existing tables alone).
 */
public abstract class DatabaseHelper {
	private SQLiteDatabase database;
	private volatile boolean loaded = false;
	private ExecutorService worker;
	private volatile Thread workerThread;

	/**
	 * Runs before every open, e.g. to choose the file that getPath returns.
	 */
	protected void prepare() {
	}

	protected abstract void createTables(SQLiteDatabase db);

	public abstract String getPath();

	/**
	 * Part of isValid: false when the database lacks the table its users need.
	 */
	protected boolean hasImageTable(SQLiteDatabase db) {
		return true;
	}

	/**
	 * Returns newPath if that file exists, else oldPath if that one exists, else newPath.
	 */
	protected static String pickExisting(String newPath, String oldPath) {
		if (!new File(newPath).exists() && new File(oldPath).exists()) {
			return oldPath;
		}
		return newPath;
	}

	public static boolean hasColumn(SQLiteDatabase db, String table, String column) {
		Cursor cursor = null;
		try {
			cursor = db.rawQuery("PRAGMA table_info(" + table + ")", null);
			int nameIndex = cursor.getColumnIndex("name");
			while (cursor.moveToNext()) {
				if (column.equalsIgnoreCase(cursor.getString(nameIndex))) {
					return true;
				}
			}
			return false;
		} catch (Exception e) {
			return false;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * Opens the file (creating it and its folder if needed) and creates the tables. On failure
	 * the helper stays closed and isValid returns false; an Error (e.g. a missing native
	 * library) still goes on to the caller.
	 */
	public synchronized void open() {
		if (database != null && database.isOpen()) {
			return;
		}
		prepare();
		String path = getPath();
		File parent = new File(path).getParentFile();
		if (parent != null) {
			parent.mkdirs();
		}
		try {
			database = SQLiteDatabase.openOrCreateDatabase(path, null);
			createTables(database);
			loaded = true;
		} catch (Exception | Error e) {
			e.printStackTrace();
			if (database != null) {
				database.close();
			}
			database = null;
			if (e instanceof Error) {
				throw (Error) e;
			}
		}
	}

	/**
	 * Lets the queued tasks finish, then closes the database and stops the worker.
	 */
	public void close() {
		ExecutorService w;
		synchronized (this) {
			w = worker;
			worker = null;
		}
		if (w != null) {
			w.shutdown();
			if (Thread.currentThread() != workerThread) {
				try {
					w.awaitTermination(60, TimeUnit.SECONDS);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			}
		}
		synchronized (this) {
			loaded = false;
			if (database != null) {
				database.close();
				database = null;
			}
		}
	}

	public synchronized boolean isOpen() {
		return database != null && database.isOpen();
	}

	/**
	 * True once the database has been opened and its tables created.
	 */
	public boolean isLoaded() {
		return loaded;
	}

	/**
	 * Opens the database if needed; true when it opened and hasImageTable accepts it.
	 */
	public boolean isValid() {
		SQLiteDatabase db = getDatabase();
		try {
			return db != null && hasImageTable(db);
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Deletes the database file and opens a new, empty one.
	 */
	public void rebuild() {
		close();
		prepare();
		SQLiteDatabase.deleteDatabase(new File(getPath()));
		open();
	}

	/**
	 * The open database, opened on first use; null when it cannot be opened.
	 */
	public synchronized SQLiteDatabase getDatabase() {
		if (database == null) {
			open();
		}
		return database;
	}

	public <T extends DatabaseTask> T submit(final T task) {
		synchronized (this) {
			if (worker == null) {
				worker = Executors.newSingleThreadExecutor(new ThreadFactory() {
					public Thread newThread(Runnable r) {
						workerThread = new Thread(r, "db:" + DatabaseHelper.this.getClass().getSimpleName());
						return workerThread;
					}
				});
			}
			worker.execute(new Runnable() {
				public void run() {
					SQLiteDatabase db = null;
					try {
						db = getDatabase();
					} finally {
						task.run(db); // done even when opening threw an Error
					}
				}
			});
		}
		return task;
	}

	/**
	 * Runs the task on the worker and waits for it; on the worker itself it runs at once.
	 */
	public <T extends DatabaseTask> T execute(T task) {
		if (Thread.currentThread() == workerThread) {
			task.run(getDatabase());
		} else {
			submit(task).waitDone();
		}
		return task;
	}
}
