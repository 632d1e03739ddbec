package com.sylavia.android.cachedb;

/**
 * One fd_m folder row as cached by CacheDatabase. The flag fields are the bits that
 * updateEntryRow packs into the row's flags column.
 */
public class FileIndexEntry {
	public int id;
	public final String path;
	public long modified;
	/**
	 * Folder type in bits 0-1; 1 marks a camera folder.
	 */
	public int type;
	/**
	 * Hidden by the system: a dot path or a .nomedia marker.
	 */
	public boolean hiddenFolder;
	/**
	 * Favourite folder, kept even when empty.
	 */
	public boolean locked;
	/**
	 * Folder moved to the recycle bin.
	 */
	public boolean loaded;
	/**
	 * 0 unknown, 1 sync folder (a link), 2 any other folder.
	 */
	public int kind;
	/**
	 * Hidden by the user.
	 */
	public boolean hidden;
	public int group;

	public FileIndexEntry(String path) {
		this.path = path;
	}

	/**
	 * Unpacks the flags column the way updateEntryRow packs it.
	 */
	void setFlags(int flags) {
		type = flags & 3;
		hiddenFolder = (flags & 8) != 0;
		locked = (flags & 0x10) != 0;
		loaded = (flags & 0x40) != 0;
		kind = (flags & 0x100) != 0 ? 1 : (flags & 0x200) != 0 ? 2 : 0;
		hidden = (flags & 0x800) != 0;
		group = (flags >> 12) & 7;
	}
}
