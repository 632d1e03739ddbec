/*
 * Holds an in-memory view of one media directory: a main item list, a pinned sublist of remote
 * items, and a pending list for items held back. Adding or removing a main-list item updates
 * totalBytes, largeCount (remote items or items above the thumbnail size) and smallBytes, and the
 * cached newest and oldest items. itemSet holds members of both the main and pending lists, and
 * duplicates are rejected against it. A read-write lock guards the lists, but addItem and
 * refreshNewest take no lock themselves, so callers hold the write lock around them. A directory
 * built from a parent and a sublist reads path, name, read-only flag, size limit and persistence
 * from that parent.
 */
package com.sylavia.android.cache;

import com.sylavia.android.cachedb.AlbumCache;
import com.sylavia.android.cachedb.CacheDatabase;
import com.sylavia.android.cachedb.CameraFolderCache;
import com.sylavia.android.app.AppSettings;
import com.sylavia.sdk.event.EventDispatcher;
import com.sylavia.sdk.playlist.MediaFiles;
import com.sylavia.sdk.playlist.ProgramItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class CacheDirectory {

	/**
	 * With a null name, setPath trims a trailing slash and takes the last path segment as the
	 * name; otherwise both values are stored exactly as given.
	 */
	public CacheDirectory(String nameIn, String pathIn) {
		if (nameIn == null)
			setPath(pathIn);
		else {
			path = pathIn;
			name = nameIn;
		}
	}
	
	/**
	 * Removes the item by identity from the main, pinned and pending lists and returns it, or
	 * returns null if it was not a member or was in none of them. lockIt false lets callers that
	 * already hold the write lock use this; updateLatest false lets batch callers rescan newest
	 * and oldest once at the end.
	 */
	private ProgramItem removeItem(ProgramItem item, boolean updateLatest, boolean lockIt) {
		boolean removed = false;
		boolean counted = false;

		if (lockIt)
			writeLock.lock();

		try {
			if (!itemSet.contains(item))
				return null;

			if (items != null) {
				int itemsz = items.size();
				for (int i = 0; i < itemsz; i++) {
					if (items.get(i) == item) {
						removed = true;
						counted = true;
						items.remove(i);
						break;
					}
				}
			}

			// Only remote items are ever pinned, so the scan is skipped for all others.
			if (pinnedItems != null && item.isRemoteType()) {
				int numpin = pinnedItems.size();
				for (int j = 0; j < numpin; j++) {
					if (pinnedItems.get(j) == item) {
						removed = true;
						pinnedItems.remove(j);
						break;
					}
				}
			}

			if (pendingItems != null) {
				int pitemsz = pendingItems.size();
				for (int i = 0; i < pitemsz; i++) {
					if (pendingItems.get(i) == item) {
						removed = true;
						pendingItems.remove(i);
						itemSet.remove(item);
						break;
					}
				}
			}

			if (!removed)
				return null;

			// Counters are reversed only for items taken from the main list and not playable,
			// matching the test addItem used when it counted them.
			if (counted && !item.isPlayable()) {
				totalBytes -= item.kind;
				if (item.isRemoteType())
					largeCount--;
				else if (item.kind > MediaFiles.getThumbnailSize())
					largeCount--;
				else
					smallBytes -= item.kind;
			}

			itemSet.remove(item);

			// The rescan runs only when the removed item was the cached newest one.
			if (updateLatest && item == newestItem)
				refreshNewest();
		} finally {
			if (lockIt)
				writeLock.unlock();
		}

		return item;
	}

	/**
	 * Zero until set; child directories report their parent's value through getSizeLimit.
	 */
	protected long sizeLimit = 0;

	protected boolean loaded = false;
	protected boolean persistent = false;
	protected boolean readOnly = false;
	protected boolean suspended = false;
	protected boolean closed = false;

	protected String path;

	protected CacheDirectory parent = null;

	/**
	 * items keeps insertion order; pinnedItems holds the remote ones among them; itemSet holds
	 * every member of items and pendingItems.
	 */
	protected ArrayList items = null;
	protected ArrayList pinnedItems = null;
	protected HashSet itemSet = new HashSet();

	/**
	 * Holds playable items, items added while suspended, and every member parked by
	 * setSuspended(true).
	 */
	protected ArrayList pendingItems = null;
	/**
	 * largeCount counts remote items plus items whose kind exceeds the thumbnail size; smallBytes
	 * sums kind for the rest when added through addItem.
	 */
	protected int largeCount = 0;
	protected long totalBytes = 0;
	protected long smallBytes = 0;

	protected String name;
	protected HashMap extras;
	protected boolean keepPinned = false;
	protected boolean updated = false;

	protected ProgramItem defaultItem = null;

	protected ProgramItem newestItem, oldestItem;
	protected ReentrantReadWriteLock rwLock = new ReentrantReadWriteLock();
	protected Lock readLock = rwLock.readLock();
	protected Lock writeLock = rwLock.writeLock();

	ItemFilter listFilter = null;

	CacheDirectory() {}

	/**
	 * The child adopts the given list object itself as its main list, without copying it.
	 */
	CacheDirectory(CacheDirectory cacheDirectory, ArrayList sublist) {
		this.parent = cacheDirectory;
		initItems(sublist);
	}

	/**
	 * Unlike addItem, this takes every item in the list, playable or not, pins the remote ones,
	 * adds to totalBytes and largeCount, and marks the directory loaded.
	 */
	private void initItems(ArrayList itemList) {
		items = itemList;
		if (items != null) {			
			itemSet.addAll(items);
			
			Iterator iter = items.iterator();
			while (iter.hasNext()) {
				ProgramItem item = (ProgramItem)iter.next();
				if (item.isRemoteType()) {
					if (pinnedItems == null)
						pinnedItems = new ArrayList();
					pinnedItems.add(item);
					++largeCount;
				} else if (item.kind > MediaFiles.getThumbnailSize())
					++largeCount; 
				trackExtremes(item);
				totalBytes += item.kind;
			}
		}
		loaded = true;
	}

	/**
	 * Undated items are ignored, and a cached extreme with no date is replaced by any dated item.
	 * Newest uses a strict after test, so on equal dates the first item seen stays newest.
	 */
	private void trackExtremes(ProgramItem item) {
		if (item != null && item.date != null) {
			if (newestItem != null && newestItem.date != null) {
				if (item.date.after(newestItem.date))
					newestItem = item;
			} else
				newestItem = item;
			
			if (oldestItem != null && oldestItem.date != null) {
				if (item.isBefore(oldestItem))
					oldestItem = item;
			} else
				oldestItem = item;
		}
	}	
	
	public CacheDirectory(String path) {
		setPath(path);
	}

	public Object getExtra(String key) {
		return extras == null ? null : extras.get(key);
	}
		
	/**
	 * Returns a fresh list, or null when there is no main list. A null filter copies every item,
	 * including removed ones; otherwise removed items are dropped before the filter is asked.
	 */
	public List filterItems(ItemFilter filter) {
		readLock.lock();
		try {
			if (items == null)
				return null;
			ArrayList ret = new ArrayList(items.size());
			if (filter == null ) {
				ret.addAll(items);				
			} else {
				Iterator iter = items.iterator();
				while (iter.hasNext()) {
					ProgramItem item = (ProgramItem)iter.next();
					if (!item.isRemoved() && filter.accept(item))
						ret.add(item);
				}
			}
			return ret;
		} finally {
			readLock.unlock();
		}
	}
	
	/**
	 * Puts the newest item first unless the hide-small setting is on and its kind is at or below
	 * the thumbnail size. With maxitems 1 and such an item, the method stops there; otherwise a
	 * CollectingVisitor walks the items with the same flag, list and limit.
	 */
	public void collectItems(int maxitems, List list) {
		boolean recycled = AppSettings.getInstance().isHideSmallImage();
		ProgramItem item = getNewestItem();
		if (item != null && recycled && item.kind <= MediaFiles.getThumbnailSize())
			item = null;

		list.clear();
		if (item != null) {
			list.add(item);
			if (maxitems == 1)
				return;
		}
		forEachItem(new CollectingVisitor(this, recycled, list, maxitems));
	}

	public void setSizeLimit(long bytesSize) {
		sizeLimit = bytesSize;
	}
	
	/**
	 * index is 1-based, so the first item gets index 1 and total is the list size; the visitor
	 * returns true to stop. The read lock is held throughout and cannot be upgraded, so a visitor
	 * that takes this directory's write lock would block forever.
	 */
	public void forEachItem(ItemVisitor visitor) {
		readLock.lock();

		try {
			int index = 0;
			if (items == null)
				return;
			int size = items.size();
			Iterator iter = items.iterator();
			while (iter.hasNext()) {
				index++;
				if (visitor.accept((ProgramItem)iter.next(), index, size))
					break;
			}
		} finally {
			readLock.unlock();
		}
	}
	
	/**
	 * Takes no lock, so concurrent callers must hold the write lock. Example with thumbnail size
	 * T: a local item of kind T+1 adds one to largeCount, an item of kind T adds T to smallBytes,
	 * and a remote item is pinned and counted large. Playable items, and any item added while
	 * suspended, only join pendingItems.
	 */
	public void addItem(ProgramItem item) {
		if (itemSet.contains(item))
			return;

		if (!item.isPlayable() && !suspended) {
			if (items == null)
				items = new ArrayList(20);
			items.add(item);
			itemSet.add(item);
			if (item.isRemoteType()) {
				if (pinnedItems == null)
					pinnedItems = new ArrayList(20);
				pinnedItems.add(item);
				++largeCount;
			} else if (item.kind > MediaFiles.getThumbnailSize())
				++largeCount;
			else
				smallBytes += item.kind;
			trackExtremes(item);
			totalBytes += item.kind;
		} else {
			itemSet.add(item);
			if (pendingItems == null)
				pendingItems = new ArrayList();
			pendingItems.add(item);
		}
	}

	/**
	 * Pass false when the caller already holds the write lock.
	 */
	public void addItemLocked(ProgramItem item, boolean lock) {
		if (lock) writeLock.lock();
		try {
			addItem(item);
		} finally {
			if (lock) writeLock.unlock();
		}
	}

	/**
	 * The extras map is created on first use and is not guarded by the lock.
	 */
	public void putExtra(String key, Object value) {
		if (extras == null)
			extras = new HashMap();
		extras.put(key, value);
	}
		
	public void copyItemsTo(Collection collection) {
		readLock.lock();
		try {
			if (items != null)
				collection.addAll(items);
		} finally {
			readLock.unlock();
		}
	}

	/**
	 * remote true re-adds the items marked local through reinsertItems; false moves them out of
	 * the pending list through restoreItems.
	 */
	public void addItems(Collection collection, boolean remote) {
		if (remote)
			reinsertItems(collection);
		else
			restoreItems(collection);
	}

	/**
	 * A child forwards the flag up the parent chain, so only the root stores it.
	 */
	public void setReadOnly(boolean flag) {
		if (parent != null)
			parent.setReadOnly(flag);
		else
			readOnly = flag;
	}

	// Compares counts, sizes and up to three sample items looked up by file name in the other directory.
	public boolean sameContents(CacheDirectory dir) {
		try {
			if(this.getItemSetSize() != dir.getItemSetSize()) {
				return false;
			}
			if(this.totalBytes != dir.totalBytes) {
				return false;
			}
			List checkItems = new ArrayList(3);
			int i = 0;
			if(items != null) {
				for(Object item : items) {
					if(i < 3)
						checkItems.add((ProgramItem) item);
					i++;
					if(i >= 3)
						break;
				}
			}
			// The lookup key is the other directory's path plus the sample's last segment with its
			// slash: "/a/b" and "/x/y.jpg" give "/a/b/y.jpg". The builder is cut back to insertpos
			// after each sample.
			StringBuilder builder = new StringBuilder();
			builder.append(dir.getPath());
			int insertpos = builder.length();
			for(Object it : checkItems) {
				ProgramItem tmpItem = (ProgramItem)it;
				String tmpName = "";
				String tmpPath = tmpItem.path;
				// A path with no slash gives lastIndexOf -1, so substring throws and the catch
				// returns false.
				tmpName = tmpPath.substring(tmpPath.lastIndexOf('/'));
				builder.append(tmpName);
				ProgramItem compItem = ProgramItem.findByPath(builder.toString());
				if(compItem == null)
					return false;
				if(tmpItem.uniqueKey != compItem.uniqueKey)
					return false;
				if(tmpItem.kind != compItem.kind)
					return false;
				if(tmpItem.getSourceType() != compItem.getSourceType())
					return false;
				if(tmpItem.date == null && compItem.date != null)
					return false;
				if(tmpItem.date != null && compItem.date == null)
					return false;
				if(tmpItem.date != null && compItem.date != null) {
					if(tmpItem.date.getTime() != compItem.date.getTime())
						return false;
				}
				builder.delete(insertpos, builder.length());
			}			
		} catch (Exception e) { 
			return false;
		}
		return true;
	}

	public ProgramItem removeItemObject(ProgramItem item) {
		return removeItem(item, true, true);
	}

	/**
	 * The item is looked up with ProgramItem.findByPath; null comes back when nothing matches or
	 * the item is not a member.
	 */
	public ProgramItem removeItemByPath(String path) {
		ProgramItem item = ProgramItem.findByPath(path);
		return item == null ? null : removeItem(item, true, true);
	}
	
	/**
	 * When largeCount equals the item count, the result comes from getFilteredItems and
	 * listFilter, not from filter. Otherwise an empty result is returned as null.
	 */
	public List filterLargeItems(ItemFilter filter) {
		readLock.lock();
		try {
			if (largeCount == getItemCount())
				return getFilteredItems();
			ArrayList ret  = new ArrayList(largeCount > 0 ? largeCount : 1);
			int basesize = MediaFiles.getThumbnailSize();
			if (items != null) {
				Iterator iter = items.iterator();
				while (iter.hasNext()) {
					ProgramItem item = (ProgramItem)iter.next();
					if (!item.isRemoved() && (item.isRemoteType() || item.kind > basesize)) {
						if (filter == null || filter.accept(item))
							ret.add(item);
					}
				}
			}
			return ret.size() == 0 ? null : ret;
		} finally {
			readLock.unlock();
		}
	}

	/**
	 * A null collection is ignored; the whole batch is added under one write lock.
	 */
	public void addItemsLocked(Collection collection) {
		if (collection == null)
			return;
		writeLock.lock();
		try {
			Iterator iter = collection.iterator();
			while (iter.hasNext())
				addItem((ProgramItem)iter.next());
		} finally {
			writeLock.unlock();
		}
	}

	public void setUpdated(boolean flag) {
		updated = flag;
	}
	
	public int getPinnedCount() {
		return pinnedItems == null ? 0 : pinnedItems.size();
	}
	
	/**
	 * Each removal re-enters the write lock already held; newest and oldest are rescanned once,
	 * and only if something was removed.
	 */
	public int removeItems(Collection collection) {
		int nremoved = 0;
		if (collection == null)
			return nremoved;
		writeLock.lock();
		try {
			Iterator iter = collection.iterator();
			while (iter.hasNext())
				if (removeItem((ProgramItem)iter.next(), false, true) != null)
					++nremoved;
			if (nremoved > 0)
				refreshNewest();
		} finally {
			writeLock.unlock();
		}
		return nremoved;
	}
	
	public void setListFilter(ItemFilter filter) {
		listFilter = filter;
	}
	
	public void setDefaultItem(ProgramItem item) {
		defaultItem = item;
	}

	public void setName(String val) {
		name = val;
	}

	/**
	 * Once loaded, this only forwards to the parent, so a loaded root does nothing. Before
	 * loading, suspending parks every member in pendingItems and clears the main list and
	 * counters. Resuming re-adds pending items through addItem. AlbumCache is notified under the
	 * lock, and the event is sent after the lock is released.
	 */
	public void setSuspended(boolean flag) {
		if (loaded) {
			if (parent != null) {
				parent.setSuspended(flag);
			}
			return;
		}

		CacheDatabase.getInstance().setLoaded(getPath(), flag);
		writeLock.lock();
		try {
			suspended = flag;
			if (suspended) {
				if (pendingItems == null)
					pendingItems = new ArrayList();
				else
					pendingItems.clear();
				// The list is cleared first and refilled from itemSet, which already holds the old
				// pending items, so no item is listed twice.
				pendingItems.addAll(itemSet);
				if (persistent) {
					// The camera cache parks the same items in its own pending list.
					CameraFolderCache.getInstance().removeItems(pendingItems);
					CameraFolderCache.getInstance().addItemsLocked(pendingItems);
				}
				clearItems();
			} else if (pendingItems != null) {
				Iterator iter = pendingItems.iterator();
				while (iter.hasNext()) {
					ProgramItem item = (ProgramItem)iter.next();
					// Items that were flagged local lose their database image entry after being
					// re-added.
					boolean flagged = item.isLocal();
					itemSet.remove(item);
					item.setLocal(false);
					addItem(item);
					if (flagged) {
						CacheDatabase.getInstance().removeImageEntry(item);
					}
				}
				if (persistent) {
					CameraFolderCache.getInstance().restoreItems(pendingItems);
				}
				pendingItems = null;
			}
			
			AlbumCache.getInstance().dispatchPhotosUpdated(itemSet);
		} finally {
			writeLock.unlock();
		}
		
		if (isPersistent()) {
			EventDispatcher.dispatch(3,
				CameraFolderCache.getInstance().getPath(), CameraFolderCache.getInstance());
		}
	}

	public int getItemCount() {
		return items == null ? 0 : items.size();
	}

	/**
	 * Example: "/sd/DCIM/Camera/" gives end 15 and start 8, so path is "/sd/DCIM/Camera" and name
	 * is "Camera". A path with no slash becomes its own name; if substring fails, name is left
	 * unchanged.
	 */
	public void setPath(String pathIn) {
		if (pathIn.endsWith("/"))
			path = pathIn.substring(0, pathIn.length() - 1);
		else
			path = pathIn;

		int end, start;
		if (pathIn.endsWith("/")) {
			end = pathIn.length() - 1;
			start = pathIn.lastIndexOf('/', end - 1);
		} else {
			start = pathIn.lastIndexOf('/');
			end = pathIn.length();
		}
		try {
			name = path.substring(start + 1, end);
		} catch (Exception e) { }
	}

	/**
	 * Unlike copyItemsTo, this also copies pending items, since itemSet holds both lists.
	 */
	public void copyAllItems(Collection collection) {
		readLock.lock();
		try {
			if(itemSet != null)
				collection.addAll(itemSet);
		} finally {
			readLock.unlock();
		}
	}

	public void setPersistent(boolean flag) {
		persistent = flag;
	}

	public long getSizeLimit() {
		return parent != null ? parent.sizeLimit : sizeLimit;
	}
	
	/**
	 * Each item is removed wherever it sits, without a per-item rescan, then marked local and
	 * re-added. Database entries are removed after the lock is released, and only while not
	 * loaded.
	 */
	public void reinsertItems(Collection collection) {
		writeLock.lock();
		try {
			Iterator iter = collection.iterator();
			while (iter.hasNext()) {
				ProgramItem item = (ProgramItem)iter.next();
				removeItem(item, false, false);
				item.setLocal(true);
				addItem(item);
			}
			refreshNewest();
		} finally {
			writeLock.unlock();
		}

		if (!loaded) {
			Iterator iter2 = collection.iterator();
			while (iter2.hasNext())
				CacheDatabase.getInstance().removeImageEntry((ProgramItem)iter2.next());
		}
	}

	public void setKeepPinned(boolean flag) {
		keepPinned = flag;
	}

	public String getName() {
		return parent != null ? parent.name : name;
	}
	
	/**
	 * Returns early when nothing is pending. suspended is cleared so that addItem puts
	 * non-playable items in the main list; pending matches are by identity.
	 */
	public void restoreItems(Collection collection) {
		writeLock.lock();
		try {
			if (pendingItems == null)
				return;
			boolean restoring = suspended;
			suspended = false;
			Iterator iter = collection.iterator();
			while (iter.hasNext()) {
				ProgramItem item = (ProgramItem)iter.next();
				int psz = pendingItems.size();
				for (int i = 0; i < psz; i++) {
					if (pendingItems.get(i) == item) {
						pendingItems.remove(i);
						itemSet.remove(item);
						item.setLocal(false);
						addItem(item);
						if (!loaded) {
							CacheDatabase.getInstance().removeImageEntry(item);
						}
						break;
					}
				}
			}

			// For an unloaded directory that was suspended, the database load flag for path is
			// reset, and any item left pending is marked local and loses its image entry.
			if (!loaded && restoring) {
				CacheDatabase.getInstance().setLoaded(path, false);
				Iterator iter2 = pendingItems.iterator();
				while (iter2.hasNext()) {
					ProgramItem item = (ProgramItem)iter2.next();
					item.setLocal(true);
					CacheDatabase.getInstance().removeImageEntry(item);
				}
			}
		} finally {
			writeLock.unlock();
		}
	}

	public void setClosed(boolean flag) {
		closed = flag;
	}

	public String getPath() {
		return parent == null ? path : parent.path;
	}

	public boolean isReadOnly() {
		return parent == null ? readOnly : parent.readOnly;
	}

	public ProgramItem getFirstItem() {
		readLock.lock();
		try {
			return items == null || items.size() == 0 ? null : (ProgramItem)items.get(0);
		} finally {
			readLock.unlock();
		}
	}

	public int getLargeCount() {
		return largeCount;
	}

	/**
	 * Rescans the whole main list; the caller holds the write lock.
	 */
	protected void refreshNewest() {
		newestItem = null;
		oldestItem = null;
		if (items == null)
			return;
		Iterator iter = items.iterator();
		while (iter.hasNext())
			trackExtremes((ProgramItem)iter.next());
	}

	/**
	 * On a miss the read lock is released before the write lock is taken, since a read lock cannot
	 * be upgraded. The result is null when no item has a date.
	 */
	public ProgramItem getNewestItem() {
		readLock.lock();
		try {
			if (newestItem != null)
				return newestItem;
		} finally {
			readLock.unlock();
		}

		writeLock.lock();
		try {
			refreshNewest();
			return newestItem;
		} finally {
			writeLock.unlock();
		}
	}

	/**
	 * Same two-step locking as getNewestItem.
	 */
	public ProgramItem getOldestItem() {
		readLock.lock();
		try {
			if (oldestItem != null)
				return oldestItem;
		} finally {
			readLock.unlock();
		}

		writeLock.lock();
		try {
			refreshNewest();
			return oldestItem;
		} finally {
			writeLock.unlock();
		}
	}

	/**
	 * pendingItems is kept, but itemSet is cleared, so the pending items no longer count as
	 * members for duplicate checks.
	 */
	public void clearItems() {
		writeLock.lock();
		try {
			if (items != null) {
				items.clear();
				items = null;
			}
			if (pinnedItems != null) {
				pinnedItems.clear();
				pinnedItems = null;
			}
			newestItem = null;
			oldestItem = null;
			totalBytes = 0;
			largeCount = 0;
			smallBytes = 0;
			itemSet.clear();
		} finally {
			writeLock.unlock();
		}
	}

	public boolean isLoaded() {
		return loaded;
	}

	public boolean isUpdated() {
		return updated;
	}

	public List getFilteredItems() {
		return filterItems(listFilter);
	}

	public List getLargeItems() {
		return filterLargeItems(null);
	}

	public boolean isPersistent() {
		return parent != null ? parent.persistent : persistent;
	}

	public int getItemSetSize() {
		readLock.lock();
		try {
			return itemSet.size();
		} finally {
			readLock.unlock();
		}
	}

	/**
	 * Shared instances: unflaggedFilter accepts items that are not featured, and flaggedFilter
	 * accepts featured ones.
	 */
	static ItemFilter unflaggedFilter = new UnflaggedFilter();	
	static ItemFilter flaggedFilter = new FlaggedFilter();

	/**
	 * Returns null when nothing is pending. The child's main list is this directory's pendingItems
	 * object itself; it copies the persistent and read-only flags and is tagged with a "recycled"
	 * extra.
	 */
	public CacheDirectory createRecycled() {	
		CacheDirectory cacheDir;
		readLock.lock();
		try {
			if (pendingItems == null || pendingItems.size() == 0)
				return null;
			cacheDir = new CacheDirectory(this, pendingItems);
			cacheDir.persistent = persistent;
			cacheDir.readOnly = readOnly;
			cacheDir.putExtra("recycled", Boolean.valueOf(true));
		} finally {
			readLock.unlock();
		}
		return cacheDir;
	}

	public boolean isSuspended() {
		return suspended;
	}

	public boolean isClosed() {
		return closed;
	}

	public ProgramItem getDefaultItem() {
		return defaultItem;
	}
}
