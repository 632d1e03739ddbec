/*
 * Keeps a single shared cache over two SQLite stores, each run by its own worker (CacheDbHelper
 * and CommentDbHelper), plus in-memory maps read from them. open must run first: it checks both
 * stores, loads the content-type, category, folder-entry and settings maps, then runs the
 * migrations chosen by the stored "v" setting. Most public methods wrap their arguments in a task
 * object and submit it to one of the two workers. Folder entries are looked up in entriesByHash,
 * keyed by the hash of the lower-cased path. Helpers such as createEntry, getCategoryId and
 * getContentTypeId take an SQLiteDatabase so worker tasks like ImageInsertTask can call them on
 * the worker's connection.
 */
package com.sylavia.android.cachedb;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDiskIOException;
import android.util.SparseArray;

import com.sylavia.android.photo.MediaUtils;
import com.sylavia.android.photo.PhotoUtil;
import com.sylavia.android.views.FileConflictPrompter;
import com.sylavia.sdk.event.EventDispatcher;
import com.sylavia.sdk.trace.Logger;
import com.sylavia.sdk.trace.Tracer;
import com.sylavia.sdk.jni.JniUtil;
import com.sylavia.sdk.geo.AddressInfo;
import com.sylavia.sdk.db.DatabaseException;
import com.sylavia.sdk.db.DatabaseHelper;
import com.sylavia.sdk.db.DatabaseReadTask;
import com.sylavia.sdk.network.FileUtils;
import com.sylavia.sdk.network.IoUtils;
import com.sylavia.sdk.network.ThreadUtils;
import com.sylavia.sdk.playlist.ProgramItem;
import com.telteria.resources.StringIds;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class CacheDatabase {
	/**
	 * Created when the class loads; the private constructor makes getInstance the only way to
	 * reach it.
	 */
	private static CacheDatabase instance = new CacheDatabase();
	/**
	 * When false, queueSaveImage drops its updates; no other method here reads this flag.
	 */
	private boolean enabled = true;
	/**
	 * Column indexes into the imgs InsertHelper; they stay -1 until CacheDbHelper.createTables
	 * looks them up, and ImageInsertTask binds by them.
	 */
	int nameColumn = -1;
	int pathColumn = -1;
	int statusColumn = -1;
	int modifiedColumn = -1;
	int otherColumn = -1;
	int durationColumn = -1;
	int timeColumn = -1;
	int latitudeColumn = -1;
	int longitudeColumn = -1;
	int takenTimeColumn = -1;
	int modTimeColumn = -1;
	int cacheColumn = -1;
	int flagsColumn = -1;
	int typeColumn = -1;
	int keyColumn = -1;
	SparseArray idCache = new SparseArray();
	SparseArray fileIdCache = new SparseArray();
	SparseArray folderCache = new SparseArray();
	/**
	 * Name-to-row-id caches for the ca_m and ct_m tables, filled by getCategoryId and
	 * getContentTypeId after a successful insert.
	 */
	HashMap categoryIds = new HashMap();
	HashMap contentTypeIds = new HashMap();
	/**
	 * Folder entries keyed by the hashCode of the lower-cased path, so paths that differ only in
	 * case share one slot and a later put replaces the earlier entry. Every access here
	 * synchronizes on this array except findEntry, whose caller already holds the lock.
	 */
	SparseArray entriesByHash = new SparseArray();
	/**
	 * Setting name to string value; getVersion reads the "v" key from here, so this map must be
	 * loaded before upgrade runs.
	 */
	HashMap settings = new HashMap();
	/**
	 * Bound to the imgs table by CacheDbHelper.createTables and reused by ImageInsertTask for
	 * every inserted row.
	 */
	DatabaseUtils.InsertHelper insertHelper = null;
	DatabaseHelper mainDbWorker = new CacheDbHelper(this);
	private DatabaseHelper commentDbWorker;

	{
		commentDbWorker = new CommentDbHelper(this);
	}

	private CacheDatabase() {
	}

	/**
	 * Returns -1 for a null name, otherwise the cached id or the row id of a new ct_m row. A
	 * failed insert returns -1 and is not cached, so the next call with the same name tries the
	 * insert again.
	 */
	int getContentTypeId(final String name, final SQLiteDatabase db) {
		int id;
		if (name == null)
			id = -1;
		else {
			Integer i = (Integer) contentTypeIds.get(name);
			if (i == null) {
				final ContentValues values = new ContentValues();
				values.put("n", name);
				i = (int) db.insert("ct_m", null, values);
				if (i != -1)
					contentTypeIds.put(name, i);
			}
			id = i;
		}
		return id;
	}

	public static CacheDatabase getInstance() {
		return instance;
	}

	/**
	 * Returns the entry getEntry already finds for path; otherwise it inserts an fd_m row with the
	 * file's last-modified time and a flag word, then caches the new entry. A hidden, featured
	 * folder gets flags 8 | 0x400 = 0x408. If the insert fails it returns null and caches nothing.
	 */
	FileIndexEntry createEntry(final SQLiteDatabase db,
			final String path, final boolean featured) {
		FileIndexEntry entry = getEntry(path);
		if (entry == null) {
			boolean hidden = MediaUtils.isHiddenFolder(path);
			final ContentValues values = new ContentValues();
			final long time = new File(path).lastModified();
			int flags = hidden ? 8 : 0;
			if (featured)
				flags |= 0x400;
			values.put("n", path);
			values.put("m", time);
			values.put("t", flags);
			final int id = (int) db.insert("fd_m", null, values);
			if (id != -1) {
				entry = new FileIndexEntry(path);
				entry.id = id;
				entry.modified = time;
				entry.hiddenFolder = hidden;
				putEntryCache(entry);
			}
		}
		return entry;
	}

	/**
	 * Persists an entry's in-memory fields on the main worker; setLocked, setHidden, setLoaded,
	 * setEntryGroup and setEntryKind change the cached entry first and then call this.
	 */
	private void saveEntry(final FileIndexEntry entry) {
		mainDbWorker.submit(new SyncFolderEntry(this, entry));
	}

	/**
	 * Packs the entry into one flag word: bits 0-1 from type, 8 for a hidden folder, 0x10 locked,
	 * 0x40 loaded, 0x100 or 0x200 for kind 1 or 2, 0x800 hidden, and group in bits 12-14. For
	 * example, type 1, locked, kind 2 and group 3 give 1 | 0x10 | 0x200 | 0x3000 = 0x3211. The
	 * flags and the id are then passed to the stored script.
	 */
	void updateEntryRow(final FileIndexEntry entry,
			final SQLiteDatabase db) {
		int flags = entry.type & 3;
		if (entry.hiddenFolder)
			flags |= 8;
		if (entry.locked)
			flags |= 0x10;
		if (entry.loaded)
			flags |= 0x40;
		if (entry.kind == 1)
			flags |= 0x100;
		else if (entry.kind == 2)
			flags |= 0x200;
		if (entry.hidden)
			flags |= 0x800;
		// Only the low three bits of group survive the 0x7000 mask, so group 9 is stored as 1
		// (0x9000 & 0x7000 = 0x1000).
		if (entry.group != 0)
			flags |= (entry.group << 12) & 0x7000;
		final Object[] params = { flags, Integer.valueOf(entry.id) };
		db.execSQL(JniUtil.getScript(18), params);
	}

	/**
	 * Uses the same lookup-or-insert steps as getContentTypeId, against ca_m and categoryIds.
	 */
	int getCategoryId(final String name, final SQLiteDatabase db) {
		int id;
		if (name == null)
			id = -1;
		else {
			Integer i = (Integer) categoryIds.get(name);
			if (i == null) {
				final ContentValues values = new ContentValues();
				values.put("n", name);
				i = (int) db.insert("ca_m", null, values);
				if (i != -1)
					categoryIds.put(name, i);
			}
			id = i;
		}
		return id;
	}

	/**
	 * Builds, in ascending target order, each migration whose target version is above
	 * startVersion. Version 0 gets all six; version 7 gets only the steps for 9 and 10.
	 */
	private List getMigrations(final int startVersion) {
		final SQLiteDatabase db = mainDbWorker.getDatabase();
		final List result = new LinkedList();
		if (startVersion < 2)
			result.add(new RefreshCachedEntries(this, 2));
		if (startVersion < 3)
			result.add(new CreateImgsTables(this, 3, db));
		if (startVersion < 5)
			result.add(new UpgradeImgsTable(this, 5, db));
		if (startVersion < 7)
			result.add(new ResetTables(this, 7, db));
		if (startVersion < 9)
			result.add(new DropOldTable(this, 9, db));
		if (startVersion < 10)
			result.add(new RebuildTables(this, 10, db));
		return result;
	}

	void putEntryCache(final FileIndexEntry entry) {
		synchronized (entriesByHash) {
			entriesByHash.put(entry.path.toLowerCase().hashCode(), entry);
		}
	}

	/**
	 * Runs the migrations listed for the stored version, calling op.beginStep before each, then
	 * commits through op. For stored versions below 11 it also runs a WriteVersion task and waits
	 * for it, closes both stores and repeats the integrity check, which may prompt for a rebuild.
	 */
	private void upgrade(final DbUpgrader op) throws DatabaseException {
		final int version = getVersion();
		final List migrations = getMigrations(version);
		for (Iterator it = migrations.iterator(); it.hasNext();) {
			final MaintenanceTask migration = (MaintenanceTask) it.next();
			if (version < migration.targetVersion) {
				op.beginStep();
				migration.run();
			}
		}
		op.setVersion(version);
		op.commit();
		if (version < 11) {
			mainDbWorker.execute(new WriteVersion(this));
			close();
			checkIntegrity();
		}
	}

	/**
	 * Returns -1 for a null path, the entry id when one is found, and 0 when no entry exists. When
	 * withRecord is set, a missing folder is inserted into fd_m first, so 0 then means that insert
	 * failed.
	 */
	final int getFileId(final String path, final boolean withRecord) {
		int i;
		if (path == null)
			i = -1;
		else {
			FileIndexEntry entry = null;
			entry = getEntry(path);
			if (entry == null && withRecord)
				entry = createEntry(mainDbWorker.getDatabase(), path, false);
			i = entry != null ? entry.id : 0;
		}
		return i;
	}

	private final void insertImageAsync(final ProgramItem item) {
		mainDbWorker.submit(new ImageInsertTask(this, item));
	}

	/**
	 * Removes by the lower-cased hash, so it also drops an entry whose stored path differs from
	 * path only in case.
	 */
	final void removeEntry(final String path) {
		synchronized (entriesByHash) {
			entriesByHash.remove(path.toLowerCase().hashCode());
		}
	}

	/**
	 * Takes no lock of its own; its only caller, getEntry, calls it inside its synchronized block.
	 */
	private FileIndexEntry findEntry(final String path) {
		return (FileIndexEntry) entriesByHash.get(path.toLowerCase().hashCode());
	}

	/**
	 * If either store is invalid, both are closed before the prompt. A rebuild happens only when
	 * the dialog result's count is 7. Refusing, or a rebuild that still leaves a store invalid,
	 * throws DatabaseException.
	 */
	private void checkIntegrity() throws DatabaseException {
		if (!mainDbWorker.isValid() || !commentDbWorker.isValid()) {
			close();
			final FileConflictPrompter alert = new FileConflictPrompter();
			final boolean canRebuild = alert
					.showDialog("警告", "数据库文件损坏，是否重建数据库？选择否，天天相册将退出。\n\n是否重建数据库？").count == 7;
			if (!canRebuild)
				throw new DatabaseException();
			else {
				mainDbWorker.rebuild();
				commentDbWorker.rebuild();
				if (!mainDbWorker.isValid() || !commentDbWorker.isValid()) {
					MediaUtils.showMessage("重建数据库失败");
					throw new DatabaseException();
				} else
					MediaUtils.showMessage("数据库已重建");
			}
		}
	}

	/**
	 * Closes both workers; checkIntegrity and upgrade close the stores this way before rebuilding
	 * or re-checking them.
	 */
	final void close() {
		mainDbWorker.close();
		commentDbWorker.close();
	}

	private void loadMaps() {
		mainDbWorker.submit(createContentTypesLoad());
		mainDbWorker.submit(createCategoriesLoad());
		mainDbWorker.submit(createFolderEntriesLoad());
		// The worker runs tasks in order, so waiting for the last one means all the maps, the
		// settings with the stored version among them, are loaded before upgrade reads them.
		mainDbWorker.execute(createSettingsLoad());
	}

	private DatabaseReadTask createContentTypesLoad() {
		return new LoadContentTypes(this);
	}

	private DatabaseReadTask createCategoriesLoad() {
		return new LoadCategories(this);
	}

	private DatabaseReadTask createFolderEntriesLoad() {
		return new LoadFolderEntries(this);
	}

	private DatabaseReadTask createSettingsLoad() {
		return new LoadSettings(this);
	}

	/**
	 * Returns defaultValue when the key is absent or its value fails to parse, e.g. "abc"; any
	 * parse exception is swallowed.
	 */
	public int getIntSetting(final String name, int defaultValue) {
		final String value = (String) settings.get(name);
		if (value != null)
			try {
				defaultValue = Integer.parseInt(value);
			} catch (Exception ex) {
			}
		return defaultValue;
	}

	/**
	 * Must run on a worker thread. It waits while the database worker fills the returned index.
	 */
	public MediaIndex loadEntries(final boolean useLegacyCamera,
			final boolean preserveIndex, final Tracer profiler) {
		// Fails fast on the wrong thread because the execute call below blocks until
		// LoadImageRecords has filled result.
		ThreadUtils.assertWorkerThread();
		// The logger brackets the blocking load, so its timing covers the whole read.
		final Logger logger = profiler.getLogger("fromDB", true);
		final MediaIndex result = new MediaIndex(useLegacyCamera);
		mainDbWorker.execute(new LoadImageRecords(this, preserveIndex,
				result, logger));
		logger.stop();
		return result;
	}

	public String getSetting(final String name) {
		return (String) settings.get(name);
	}

	/**
	 * Collects the paths of cached entries whose type equals target, in the array's ascending key
	 * order; the result is a new list the caller may change.
	 */
	public List getFilesByType(final int target) {
		final List result = new LinkedList();
		if (entriesByHash != null)
			synchronized (entriesByHash) {
				final int size = entriesByHash.size();
				for (int i = 0; i < size; i++) {
					final FileIndexEntry entry = (FileIndexEntry) entriesByHash
							.valueAt(i);
					if (entry.type == target)
						result.add(entry.path);
				}
			}
		return result;
	}

	public void setCategory(final int category, final String path) {
		mainDbWorker.submit(new UpdateTypeRecord(this, category, path));
	}

	/**
	 * Does nothing for an unknown path. A disk I/O error from the script is caught here, so the
	 * status write is skipped and no error reaches the caller.
	 */
	protected void setEntryStatus(final SQLiteDatabase db, final String path,
			final int displayState) {
		final FileIndexEntry entry = getEntry(path);
		if (entry != null)
			try {
				db.execSQL(
						JniUtil.getScript(29),
						new Object[] { Integer.valueOf(displayState),
								Integer.valueOf(entry.id) });
			} catch (SQLiteDiskIOException ex) {
			}
	}

	/**
	 * The order is needed: the integrity check comes first so a damaged store can be rebuilt
	 * before anything is read, then the maps load, since their settings supply the version that
	 * upgrade compares against.
	 */
	public void open(final DbUpgrader upgrader) throws DatabaseException {
		// Registers the exit listener before any store work, so it is in place even if the
		// integrity check throws.
		EventDispatcher.register(1000004, "exit",
				new ErrorListenerAdapter(this));
		checkIntegrity();
		loadMaps();
		upgrade(upgrader);
	}

	public void queueImage(final ProgramItem item) {
		insertImageAsync(item);
	}

	/**
	 * Splits the work across both stores: the count update goes to the main worker and the address
	 * row to the comment worker. Nothing orders the two tasks against each other.
	 */
	public void insertImageWithResult(final ProgramItem image,
			final AddressInfo result) {
		mainDbWorker.submit(new UpdateCountRecord(this, image));
		commentDbWorker.submit(new InsertAddressRecord(this, result, image));
	}

	/**
	 * When the item has no description, computes the file hash, stores it as the description and
	 * queues a save, then queues the comment key update. Neither task is awaited.
	 */
	public void updateImageKey(ProgramItem image, String oldKey) {
		if (image.getDescription() == null) {
			image.setDescription(PhotoUtil.computeFileHash(image));
			saveImageRecord(image);
		}
		commentDbWorker.submit(new UpdateCommentRecord(this, image, oldKey));
	}

	public void setModified(final String path, final long modifiedTime) {
		mainDbWorker.submit(new SaveFolderMeta(this, path, modifiedTime));
	}

	/**
	 * File names are joined with "||" in list order, so a.jpg and b.jpg become "a.jpg||b.jpg", and
	 * a null list adds no names. type packs hasTaken as bit 0 and needsRefresh as bit 1, so both
	 * set give 3.
	 */
	public void saveImageGroup(final String path, final long modTime,
			final List files, final boolean hasTaken,
			final boolean needsRefresh) {
		final StringBuilder sb = new StringBuilder();
		if (files != null)
			for (final Iterator it = files.iterator(); it.hasNext();) {
				final File file = (File) it.next();
				if (sb.length() > 0)
					sb.append("||");
				sb.append(file.getName());
			}
		int type = 0;
		if (hasTaken)
			type |= 1;
		if (needsRefresh)
			type |= 2;
		commentDbWorker.submit(new InsertLogRecord(this, path, modTime, type,
				sb));
	}

	public void setSetting(final String name, final String value) {
		mainDbWorker.submit(new SaveSetting(this, name, value));
	}

	/**
	 * Day names are kept as settings "vn" plus the day id.
	 */
	public void saveVolumeName(final int volumeId, final String name) {
		// For example, volumeId 4 is stored under the setting name "vn4".
		setSetting("vn" + volumeId, name);
	}

	/**
	 * Unknown paths are ignored; otherwise the cached entry is changed in place and written back
	 * through saveEntry.
	 */
	public void setLocked(final String path, final boolean locked) {
		final FileIndexEntry entry = getEntry(path);
		if (entry != null) {
			entry.locked = locked;
			saveEntry(entry);
		}
	}

	/**
	 * Queues one insert task per item. An element that is not a ProgramItem throws
	 * ClassCastException partway through, after the earlier items are already queued.
	 */
	public void insertImages(final List items) {
		for (final Iterator it = items.iterator(); it.hasNext();) {
			final ProgramItem item = (ProgramItem) it.next();
			insertImageAsync(item);
		}
	}

	public void setEnabled(final boolean value) {
		enabled = value;
	}

	// Get the entry based on it's key. The key is a case-insensitive path.
	public FileIndexEntry getEntry(final String path) {
		FileIndexEntry result = null;
		synchronized (entriesByHash) {
			FileIndexEntry entry = findEntry(path);
			// Same hash slot and a case-only difference: the cached entry is returned only when
			// resolveCaseInsensitivePath yields a folder that exists on disk, otherwise the result
			// stays null.
			if (entry != null && !entry.path.equals(path)
					& entry.path.equalsIgnoreCase(path)) {
				try {
					String folder = MediaUtils.resolveCaseInsensitivePath(
							path, entry.path);
					if (folder != null && new File(folder).exists())
						result = entry;
				} catch (FileNotFoundException ex) {
				}
			} else if (entry == null || entry.path.equals(path))
				// A different path that only shares the hash slot is not a match.
				result = entry;
		}
		return result;
	}

	public void queueSaveImage(final ProgramItem item) {
		if (enabled)
			mainDbWorker.submit(new UpdateImageRecord(this, item));
	}

	public void setIntSetting(final String name, final int value) {
		setSetting(name, value + "");
	}

	public void setEntryTitle(final String path, final String title) {
		final FileIndexEntry entry = getEntry(path);
		if (entry != null)
			mainDbWorker.submit(new UpdateFolderPath(this, entry, title));
	}

	public void setHidden(final String path, final boolean hidden) {
		final FileIndexEntry entry = getEntry(path);
		if (entry != null) {
			entry.hidden = hidden;
			saveEntry(entry);
		}
	}

	public boolean isReady() {
		return mainDbWorker.isOpen() && commentDbWorker.isOpen();
	}

	/**
	 * Stored schema version from the "v" setting; it is 0 when never set, and then getMigrations
	 * returns every step.
	 */
	public int getVersion() {
		return getIntSetting("v", 0);
	}

	public void removeImage(final ProgramItem item) {
		mainDbWorker.submit(new UpdateSizeRecord(this, item));
	}

	public void deleteFile(final String fileName) {
		mainDbWorker.submit(new DeleteImageRecord(this, fileName));
	}

	public void updateIntSetting(final String name, final int value) {
		mainDbWorker.submit(new SaveFolder(this, name, value));
	}

	public void setLoaded(final String path, final boolean value) {
		final FileIndexEntry entry = getEntry(path);
		if (entry != null) {
			entry.loaded = value;
			saveEntry(entry);
		}
	}

	/**
	 * Reads the count from the submitted task's result and clamps negative values to 0.
	 */
	public int getPendingCount() {
		final int count = mainDbWorker
				.submit(new CountImageRecords(this)).getInt(0);
		return count > 0 ? count : 0;
	}

	public AddressInfo getImageInfo(final ProgramItem item) {
		return (AddressInfo) commentDbWorker.submit(new LoadAddress(this, item))
				.get();
	}

	/**
	 * Submits DeleteFolderTree only when no cached entry matches path.
	 */
	public void ensureEntry(final String path) {
		if (getEntry(path) == null)
			mainDbWorker.submit(new DeleteFolderTree(this, path));
	}

	public void setEntryGroup(final String fileName, final int group) {
		final FileIndexEntry entry = getEntry(fileName);
		if (entry != null) {
			entry.group = group;
			saveEntry(entry);
		}
	}

	public void setEntryKind(final String path, final boolean isSyncFolder) {
		final FileIndexEntry entry = getEntry(path);
		if (entry != null) {
			// Kind 1 marks sync folders and 2 the rest; getEntryKind reports 0 for a path with no
			// entry.
			entry.kind = isSyncFolder ? 1 : 2;
			saveEntry(entry);
		}
	}

	public int getEntryKind(final String path) {
		final FileIndexEntry entry = getEntry(path);
		return entry != null ? entry.kind : 0;
	}

	public SparseArray getAllEntries() {
		return (SparseArray) mainDbWorker.submit(new ReadFolderRecords(this))
				.get();
	}

	public void removeImageEntry(final ProgramItem item) {
		mainDbWorker.submit(new UpdateFlags(this, item));
	}

	public int getEntryGroup(final String fileName) {
		final FileIndexEntry entry = getEntry(fileName);
		return entry != null ? entry.group : 0;
	}

	/**
	 * Copies all cached paths under the lock, then pairs each path with the first later one that
	 * is equal ignoring case. For each pair, resolveCaseInsensitivePath picks the path to keep;
	 * the other one, or both if it picks neither, is removed from the album cache and deleted from
	 * the database, and a toast follows. Any exception is printed and ends the pass.
	 */
	public void fixDuplicates() {
		try {
			final List paths = new LinkedList();
			final List toDelete = new LinkedList();
			synchronized (entriesByHash) {
				final int size = entriesByHash.size();
				for (int i = 0; i < size; i++) {
					FileIndexEntry entry = (FileIndexEntry) entriesByHash
							.valueAt(i);
					paths.add(entry.path);
				}
			}
			while (paths.size() > 0) {
				String path = (String) paths.get(0);
				paths.remove(0);
				String match = null;
				for (Iterator it = paths.iterator(); it.hasNext();) {
					String other = (String) it.next();
					if (path.equalsIgnoreCase(other)) {
						match = other;
						break;
					}
				}
				if (match != null) {
					paths.remove(match);
					String target = MediaUtils.resolveCaseInsensitivePath(
							path, match);
					if (!target.equals(path))
						toDelete.add(path);
					if (!target.equals(match))
						toDelete.add(match);
				}
			}
			if (toDelete.size() > 0) {
				final StringBuilder buffer = new StringBuilder();
				for (Iterator it = toDelete.iterator(); it.hasNext();) {
					String path = (String) it.next();
					AlbumCache.getInstance().deleteFolder(path);
					FileIndexEntry entry = getEntry(path);
					if (entry != null)
						deleteEntry(path);
					if (buffer.length() > 0)
						buffer.append(",");
					buffer.append(path);
				}
				MediaUtils.showToast(StringIds.FixDuplicateVol);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void saveImageRecord(final ProgramItem item) {
		mainDbWorker.submit(new UpdateLinkKey(this, item));
	}

	/**
	 * Polls every 100 ms until the comment worker reports loaded, with no timeout, then returns
	 * the LoadScRecords result.
	 */
	public Map getEntriesMap() {
		while (!commentDbWorker.isLoaded()) {
			try {
				Thread.sleep(100);
			} catch (Exception ex) {
			}
		}
		return (Map) commentDbWorker.submit(new LoadScRecords(this)).get();
	}

	public void updateEntryFromImage(final ProgramItem item) {
		final FileIndexEntry entry = getEntry(item.getDirectory());
		if (entry != null)
			mainDbWorker.submit(new UpdateEntryRecord(this, entry, item));
	}

	public void deleteEntry(final String path) {
		mainDbWorker.submit(new DeleteFolder(this, path));
	}

	/**
	 * Fills a missing description with the file hash and queues a save, as updateImageKey does,
	 * before reading the comment key from the comment worker.
	 */
	public String getImageKey(ProgramItem item) {
		if (item.getDescription() == null) {
			item.setDescription(PhotoUtil.computeFileHash(item));
			saveImageRecord(item);
		}
		return commentDbWorker.submit(new LoadComment(this, item)).getString();
	}

	public HashMap getEntryMap() {
		final HashMap result = new HashMap();
		// execute waits for LoadIsct, so result is filled when it is returned.
		commentDbWorker.execute(new LoadIsct(this, result));
		return result;
	}

	public boolean isLocked(final String path) {
		final FileIndexEntry entry = getEntry(path);
		return entry != null ? entry.locked : false;
	}

	/**
	 * Favorites are the cached entries with locked set, the same flag that setLocked writes and
	 * isLocked reads.
	 */
	public List getFavoriteNames() {
		final List result = new LinkedList();
		synchronized (entriesByHash) {
			final int size = entriesByHash.size();
			for (int i = 0; i < size; i++) {
				final FileIndexEntry entry = (FileIndexEntry) entriesByHash
						.valueAt(i);
				if (entry.locked)
					result.add(entry.path);
			}
		}
		return result;
	}

	/**
	 * Reads the loaded flag that setLoaded writes; a path with no entry counts as not excluded.
	 */
	public boolean isExcluded(final String path) {
		final FileIndexEntry entry = getEntry(path);
		return entry != null ? entry.loaded : false;
	}

	/**
	 * Rewrites the k column of each imgs row with the normalized full path, built from the fd_m
	 * name for the folder id in p plus "/" plus the image name. For example, folder id 5 named
	 * /sd/DCIM and image a.jpg give normalizePath("/sd/DCIM/a.jpg"). Rows whose folder id is not
	 * in fd_m, or whose path normalizes to null, keep their old key; an empty fd_m returns early.
	 */
	protected void migrateImageKeys() {
		final SQLiteDatabase db = mainDbWorker.getDatabase();
		if (db != null) {
			final SparseArray folders = new SparseArray(200);
			Cursor cursor = null;
			try {
				cursor = db.query("fd_m", new String[] { "id", "n" },
						(String) null, null, null, null, null, null);
				if (cursor != null)
					while (cursor.moveToNext())
						folders.put(cursor.getInt(0), cursor.getString(1));
			} finally {
				IoUtils.closeQuietly(cursor);
			}
			final int folderCount = folders.size();
			if (folderCount == 0)
				return;
			final SparseArray images = new SparseArray(1000);
			try {
				cursor = db.query("imgs", new String[] { "rowid", "p", "n" },
						(String) null, null, null, null, null, null);
				if (cursor != null)
					while (cursor.moveToNext()) {
						final int row = cursor.getInt(0);
						final int parentFolder = cursor.getInt(1);
						final String imageName = cursor.getString(2);
						final String folder = (String) folders
								.get(parentFolder);
						if (folder != null)
							images.put(row, folder + "/" + imageName);
					}
			} finally {
				IoUtils.closeQuietly(cursor);
			}
			final ContentValues values = new ContentValues();
			final int size = images.size();
			for (int i = 0; i < size; i++) {
				final int rowid = images.keyAt(i);
				final String path = (String) images.valueAt(i);
				System.currentTimeMillis();
				final String key = FileUtils.normalizePath(path);
				if (key != null) {
					values.clear();
					values.put("k", key);
					String[] args = new String[1];
					final int index = 0;
					final StringBuilder sb = new StringBuilder();
					final int id = rowid;
					args[index] = sb.append(id).toString();
					db.update("imgs", values, "rowid=?", args);
				}
			}
		}
	}

	public void refreshEntry(final String path) {
		commentDbWorker.submit(new IncrementIsct(this, path));
	}

	/**
	 * Reads every p key from img_comment, then rewrites each row to the normalized key, skipping
	 * keys that normalize to null. Read errors are swallowed and leave the list partial or empty,
	 * so the update loop then covers fewer rows.
	 */
	protected void migrateCommentKeys() {
		Cursor cursor = null;
		final List items = new LinkedList();
		try {
			final String columns[] = { "p" };
			cursor = commentDbWorker.getDatabase().query("img_comment",
					columns, null, null, null, null, null);
			if (cursor != null)
				while (cursor.moveToNext())
					items.add(cursor.getString(0));
		} catch (Exception ex) {
		} finally {
			IoUtils.closeQuietly(cursor);
		}
		final ContentValues values = new ContentValues();
		for (Iterator it = items.iterator(); it.hasNext();) {
			String key = (String) it.next();
			String normalizedKey = FileUtils.normalizePath(key);
			if (normalizedKey != null) {
				// values is reused, and p is the only key it ever holds, so each update sets that
				// one column.
				values.put("p", normalizedKey);
				commentDbWorker.getDatabase().update("img_comment", values,
						"p=?", new String[] { key });
			}
		}
	}
}
