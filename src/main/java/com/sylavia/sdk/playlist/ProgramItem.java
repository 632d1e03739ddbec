/*
 * Keeps media items in a process-wide registry. The private constructor stores each new item in
 * itemsByPath and itemsById under an id from idCounter. The static lookups, create, remove and
 * obtainImpl's strict branch guard those maps with one read/write lock. Items from the public
 * constructor get an id but are never registered. Each item holds path, type, date, location, tags
 * and flags, builds its display texts on first use and keeps them, and finds its thumbnail in
 * ThumbMemoryCache under its id; ResetCallback drops that thumbnail by id.
 */
package com.sylavia.sdk.playlist;

import android.util.SparseArray;

import com.sylavia.android.cache.CacheDirectory;
import com.sylavia.android.cachedb.AlbumCache;
import com.sylavia.android.photo.ActivityNavigator;
import com.sylavia.sdk.bitmap.Bitmapper;
import com.sylavia.sdk.event.EventDispatcher;
import com.sylavia.sdk.network.BitmapUtil;
import com.sylavia.sdk.network.FileUtils;
import com.sylavia.sdk.network.ThreadUtils;
import com.sylavia.sdk.thumbcache.ThumbMemoryCache;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * A media item with a path and a media type. Items created by path are
 * cached by path and by id.
 */
public final class ProgramItem {

	/**
	 * Both constructors take the next value and increment it, so ids start at 1 and rise by one
	 * per constructed item.
	 */
	private static int idCounter = 1;
	/**
	 * Filled only by the private constructor; a later put for the same path replaces the earlier
	 * entry.
	 */
	private static HashMap itemsByPath = new HashMap(5000);
	private static HashMap cacheByKey = new HashMap(5000);
	/**
	 * Filled only by the private constructor and read by findById and forEachMatching; SparseArray
	 * keeps keys sorted, so index order is ascending id.
	 */
	private static SparseArray itemsById = new SparseArray();
	
	/**
	 * Lookups take the read lock and registration or removal takes the write lock; obtainImpl's
	 * non-strict branch takes neither and calls ThreadUtils.checkThread(1) instead.
	 */
	private static ReentrantReadWriteLock lock  = new ReentrantReadWriteLock();
	private static Lock readLock = lock.readLock();
	private static Lock writeLock = lock.writeLock();
	

	/**
	 * Shared by every item: getTimeText uses "H:mm" (9:05 for 09:05), and getDateTimeText uses the
	 * longer pattern.
	 */
	private static SimpleDateFormat timeFormat = new SimpleDateFormat("H:mm");
	private static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-M-d H:mm");
	
	public static final Comparator ID_ORDER = new ItemIdComparator();

	/**
	 * Text getTimeText stores when the item has no date.
	 */
	private final String placeholder = "";
	public Date date;
	public int mediaType = -1;
	public String path = "";
	/**
	 * ResetCallback sets this back to 0; isMissing only counts an item as missing while it is 0.
	 */
	public int loadFailures = 0;
	public int bookmark = -1;
	/**
	 * Combined with kind and sourceType by buildKey.
	 */
	public long uniqueKey = 0L;
	public int kind;
	public String category;

	/**
	 * isStreamType tests this against 3, 6 and 8, and getSourceCategory passes it to
	 * BitmapUtil.exifRotation.
	 */
	private int sourceType = 1;
	private String description = null;
	/**
	 * setChannel stores the absolute value here; subChannel stays -1 until setChannel is called.
	 */
	private int channel = 0;
	private int subChannel = -1;
	/**
	 * Bitmap id of the held resource: 0 until a bitmap is set or found, -1 after
	 * setResource(null); getResource refetches whenever it no longer matches the held bitmap.
	 */
	private int cachedHash = 0;
	private Bitmapper resource = null;
	/**
	 * Built on the first getDateTimeText call and returned as is afterwards; copyWithPath carries
	 * it to the copy.
	 */
	private String displayTime = null;
	private int durationSeconds = 0;
	private String region = null;
	/**
	 * Either null or {latitude, longitude}; the coordinate getters return -10000 while it is null.
	 */
	private float[] location = null;
	/**
	 * Null until the first addTag; it is then a TreeSet, so tags stay sorted and hold no
	 * duplicates.
	 */
	private Set tags = null;
	private boolean hidden = false;
	private boolean pinned = false;
	private boolean offline = false;
	private boolean featured = false;
	private boolean local = false;
	private boolean archived = false;
	private boolean removed = false;

	/**
	 * Looked up once by getInfo from AlbumCache using the item's directory.
	 */
	CacheDirectory info = null;
	public ItemFormatter formatter = null;
	private String timeText;
	private String durationText;
	
	/**
	 * Only field that equals and hashCode use.
	 */
	int id;

	/**
	 * Builds an unregistered item: it gets a fresh id but findById and findByPath won't return it.
	 * The local argument only picks mediaType 1 or 2; the local field stays false.
	 */
	public ProgramItem(ItemFormatter formatter, boolean local) {
		this.formatter = formatter;
		mediaType = local ? 1 : 2;
		this.id = idCounter++;
	}

	/**
	 * Creates an item for the given path and registers it by path and id.
	 */
	private ProgramItem(String path, int type) {
		this.id = idCounter++;
		this.path = path;
		this.mediaType = type;
		// Callers hold the write lock here, except obtainImpl's non-strict branch.
		itemsByPath.put(path, this);
		itemsById.put(this.id, this);
	}

	public static ProgramItem findById(int id) {
		
		readLock.lock();
		try {
			// SparseArray.get returns null for an id that was never registered or was removed.
			return (ProgramItem) itemsById.get(id);
		} finally {
			readLock.unlock();
		}
	}

	/**
	 * Always builds and registers a new item: type 1 for an image path, else 2.
	 */
	public static ProgramItem create(String local) {
		// The file-type test runs outside the lock; only construction and registration happen
		// under it.
		int type = FileUtils.isImageFile(local) ? 1 : 2;
		writeLock.lock();
		try {
			return new ProgramItem(local, type);
		} finally {
			writeLock.unlock();
		}
	}

	public static ProgramItem getOrCreate(String path, int type,
			CreateResult result) {
		// Always takes obtainImpl's locked branch, which does no thread check.
		return obtainImpl(path, type, result, /*requireLock*/true);
	}

	/**
	 * Obtain an existing instance with a given path, or create a new one if it
	 * doesn't exist in the object cache.
	 */
	public static ProgramItem obtain(String path, int type, CreateResult result, boolean requireLock) {
		// With requireLock false no lock is taken, and the caller must be on the thread that
		// ThreadUtils.checkThread(1) accepts.
		return obtainImpl(path, type, result, requireLock);
	}

	/**
	 * Registers ResetCallback for event 1000001 (an evicted thumbnail): each evicted id gets its
	 * failure count cleared and its bitmap dropped.
	 */
	public static void resetAllResources() {
		EventDispatcher.register(
				1000001,
				null, new ResetCallback());
	}

	/**
	 * Unregisters the item from both maps and marks it removed. Holders keep a usable object, and
	 * a later obtain for the same path builds a new item with a new id.
	 */
	public static void remove(ProgramItem item) {
		writeLock.lock();
		try {
			itemsByPath.remove(item.path);
			itemsById.remove(item.id);
			item.removed = true;
		} finally {
			writeLock.unlock();
		}
	}

	/**
	 * Passes each item to the matcher until it returns true.
	 */
	public static void forEachMatching(ItemFilter matcher) {
		
		// The matcher runs while this thread holds the read lock. A ReentrantReadWriteLock read
		// holder cannot take the write lock, so the matcher must not call create, remove or a
		// creating getOrCreate. Exceptions the matcher throws are printed and swallowed.
		readLock.lock();
		try {
			int N = itemsById.size();
			for (int i = 0; i < N; i++) {
				ProgramItem item = (ProgramItem) itemsById.valueAt(i);
				if (item != null && matcher.matches(item))
					return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			readLock.unlock();
		}
	}

	public static ProgramItem findByPath(String path) {
		
		readLock.lock();
		try {
			// Null when the path was never registered or has been removed.
			return (ProgramItem) itemsByPath.get(path);
		} finally {
			readLock.unlock();
		}
	}

	/**
	 * The registered item for the path, else a new item for an existing image or video file, else
	 * null.
	 */
	public static ProgramItem loadFromPath(String path) {
		ProgramItem item = findByPath(path);
		// A path that is not an existing regular file gives null. The image test runs first, so an
		// extension both checks accept becomes type 1.
		if (item == null && new File(path).isFile()) {
			if (FileUtils.isImageFile(path)) {
				item = getOrCreate(path, 1, new CreateResult());
			} else if (MediaFiles.isVideoPath(path)) {
				item = getOrCreate(path, 2, new CreateResult());
			}
		}
		return item;
	}

	private static ProgramItem obtainImpl(String path, int type,
			CreateResult result, boolean strict) {

		// The strict parameter carries the caller's requireLock flag.
		ProgramItem item = null;

		if (!strict) {
			ThreadUtils.checkThread(1);
			item = (ProgramItem) itemsByPath.get(path);
			if (item == null) {
				item = new ProgramItem(path, type);
				if (result != null)
					result.created = true;
			} else if (result != null)
				result.created = false;
		} else {
			
			// Double-checked lookup: a cheap read-locked get first, then a second get under the
			// write lock, because another thread may register the path between the two locks.
			// Without the recheck, two items would exist for one path. Only the thread that
			// actually constructs the item reports created = true.
			readLock.lock();
			try {
				item = (ProgramItem) itemsByPath.get(path);
			} finally {
				readLock.unlock();
			}
			if (item == null) {
				boolean created = false;
				writeLock.lock();
				try {
					item = (ProgramItem) itemsByPath.get(path);
					if (item == null) {
						item = new ProgramItem(path, type);
						created = true;
					}
				} finally {
					writeLock.unlock();
				}
				if (result != null)
					result.created = created;
			} else if (result != null)
				result.created = false;
		}
		return item;
	}

	public boolean hasTags() {
		return tags != null;
	}

	public Set getTags() {
		return this.tags;
	}

	/**
	 * Gets the local directory component of the local filename, without the
	 * trailing "/".
	 * 
	 * @return the directory portion of the local filename or the entire
	 *         filename if there is no dir component.
	 */
	public String getDirectory() {
		// Example: "/a/b/c.jpg" gives "/a/b", "c.jpg" gives "c.jpg" and "/c.jpg" gives "".
		int lastSlash = path.lastIndexOf('/');
		return lastSlash == -1 ? path : path.substring(0, lastSlash);
	}

	public String getDotExtension() {
		// Keeps the dot: "/a/b.JPG" gives ".JPG", and a path with no dot gives "".
		return path.lastIndexOf(".") == -1 ? "" : path.substring(path
				.lastIndexOf("."));
	}

	public boolean isUnplayable() {
		return !isPlayable();
	}

	public CacheDirectory getInfo() {
		// A null folder result isn't kept, so the lookup runs again on the next call.
		if (this.info == null) {
			info = AlbumCache.getInstance().getFolder(getDirectory());
		}
		return this.info;
	}

	public boolean isLocal() {
		return this.local;
	}

	public boolean isPlayable() {
		if (this.local)
			return true;
		// A non-local item is playable only when its folder exists and reports isSuspended.
		CacheDirectory directory = getInfo();
		return directory == null ? false : directory.isSuspended();
	}

	public boolean isRemoved() {
		return this.removed;
	}

	public String getDescription() {
		return this.description;
	}

	public boolean isArchived() {
		return this.archived;
	}

	public boolean hasNoFormatter() {
		return formatter == null;
	}

	public String buildKey(StringBuilder builder) {
		// Clears the caller's builder first so it can be reused. kind and sourceType are appended
		// with no separator: uniqueKey 42, kind 3, sourceType 1 gives "42.31".
		builder.delete(0, builder.length());
		return builder.append(uniqueKey).append(".").append(kind)
				.append(sourceType).toString();
	}

	/**
	 * @param latitude
	 *            a number between -90 and 90
	 * @param longitude
	 *            a number between -180 and 180
	 */
	public void setLocation(float latitude, float longitude) {
		// Out-of-range input is ignored and any previous location is kept, e.g. latitude 95
		// changes nothing.
		if (latitude < -90 || latitude > 90 || longitude < -180
				|| longitude > 180) {
			return;
		}
		if (location == null) {
			this.location = new float[2];
		}
		// Writes into the existing array, which setLocationArray or copyWithPath may share with
		// another owner.
		this.location[0] = latitude;
		this.location[1] = longitude;
	}

	public void setChannel(final int chId, final int subId) {
		// Stores the absolute value: -5 becomes 5 and 0 stays 0.
		this.channel = (chId <= 0 ? -chId : chId);
		this.subChannel = subId;
	}

	public void setResource(Bitmapper bitmap) {
		if (bitmap != null) {
			// Records the bitmap id so getResource can tell whether the held bitmap is still
			// current, and also stores the bitmap in ThumbMemoryCache under this item's id.
			cachedHash = bitmap.getBitmapId();
			resource = bitmap;
			ThumbMemoryCache.putBitmap(id, bitmap);
		} else {
			// Drops only the item's own reference; ThumbMemoryCache isn't touched here.
			cachedHash = -1;
			resource = null;
		}
	}

	public void setFeatured(boolean featured) {
		this.featured = featured;
	}

	public void setLocationArray(final float[] location) {
		this.location = location;
	}

	public void setDuration(final int duration) {
		this.durationSeconds = duration;
	}

	public boolean isDirectory() {
		return new File(path).isDirectory();
	}

	/**
	 * True for a GIF image: these go to the GIF folder and to the /mtg/ cache.
	 */
	public boolean isLocalFile() {
		if (mediaType != 1)
			return false;
		return FileUtils.isGifName(path);
	}

	/**
	 * @return true if this date is before the other.
	 */
	public boolean isBefore(ProgramItem item) {

		// no dates at all ?
		if (item == null || date == null && item.date == null)
			return true;

		// only one has a date?
		if (date == null && item.date != null || date != null
				&& item.date == null)
			return !(item.date != null && date == null);

		// Both dates are set here; earlier, a dated item counts as before an undated one and not
		// the reverse. before is strict, so equal dates give false.
		return date.before(item.date);
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	public void setSourceType(final int sourceType) {
		this.sourceType = sourceType;
	}

	public boolean isAfter(ProgramItem item) {
		// Both dates null gives false here; equal dates give true.
		return !isBefore(item);
	}

	public void setRegion(String region) {

		final String MUNICIPALITY = "特别行政区";

		// A null region throws NullPointerException; otherwise the suffix is stripped once from
		// the end.
		if (region.endsWith(MUNICIPALITY)) {
			this.region = region.substring(0,
					region.lastIndexOf(MUNICIPALITY));
		} else {
			this.region = region;
		}
	}

	public void setPinned(boolean pinned) {
		this.pinned = pinned;
	}

	public boolean isRemoteType() {
		return mediaType == 2;
	}

	public void addTag(String tag) {
		if (this.tags == null) {
			// A TreeSet with natural ordering rejects a null tag with NullPointerException.
			this.tags = new TreeSet();
		}
		this.tags.add(tag);
	}

	public void setOffline(boolean offline) {
		this.offline = offline;
	}

	public boolean isLocalType() {
		return mediaType == 1;
	}

	public boolean hasId(int _id) {
		return this.id == _id;
	}

	public int getDuration() {
		return this.durationSeconds;
	}

	public void removeTag(final String tag) {
		if (tags != null) {
			tags.remove(tag);
		}
	}

	public void setLocal(boolean local) {
		this.local = local;
	}

	@Override
	public boolean equals(Object o) {
		if (o == null || !(o instanceof ProgramItem))
			return false;
		// Matches hashCode, which also uses only the id, so two objects with one id act as one
		// key.
		return this == o || this.id == ((ProgramItem) o).id;
	}

	public ProgramItem copyWithPath(String newPath) {

		CreateResult result = new CreateResult();

		// If newPath is already registered, that existing item is returned and overwritten below;
		// result is not read. tags, channel, uniqueKey, bitmap and formatter are not copied, and
		// both items share one location array.
		ProgramItem item = getOrCreate(newPath, mediaType, result);

		item.date = this.date;
		item.kind = this.kind;
		item.sourceType = this.sourceType;
		item.hidden = this.hidden;
		item.pinned = this.pinned;
		item.displayTime = this.displayTime;
		item.durationSeconds = this.durationSeconds;
		item.category = this.category;
		item.region = this.region;
		item.offline = this.offline;
		item.location = this.location;
		item.description = this.description;
		item.archived = this.archived;
		item.local = this.local;
		item.featured = this.featured;

		return item;
	}

	public void setArchived(final boolean archived) {
		this.archived = archived;
	}

	public boolean isFeatured() {
		return this.featured;
	}

	/**
	 * Returns the formatted duration as minutes and seconds.
	 */
	public String getDurationText() {
		if (this.durationText == null) {
			// 125 seconds gives "2:05"; zero or negative gives "-:-". The text is kept even if
			// setDuration changes the value later.
			if (durationSeconds > 0) {
				final int minutePart = (durationSeconds / 60);
				final int secondsPart = (durationSeconds % 60);
				this.durationText = String.format("%d:%02d", minutePart,
						secondsPart);
			} else {
				this.durationText = "-:-"; // no duration
			}
		}
		return this.durationText;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getTimeText() {
		if (this.timeText == null) {
			// A date at 09:05 gives "9:05"; no date gives the empty placeholder.
			if (this.date != null) {
				this.timeText = timeFormat.format(this.date);
			} else {
				this.timeText = placeholder;
			}
		}
		return this.timeText;
	}

	@Override
	public int hashCode() {
		return this.id;
	}

	/**
	 * Returns the text of either a date, or duration and date.
	 */
	public String getDateTimeText() {

		// A type-1 item with no date leaves this null, so it is recomputed on every call.
		if (this.displayTime == null) {

			String t = (this.date != null) ? dateTimeFormat.format(this.date)
					: null;

			// Type 1 shows only the date text. Other types put the duration first: 125 seconds
			// with a date gives "2:05", two spaces, then the date text; with no date it gives just
			// "2:05".
			if (this.isLocalType()) {
				this.displayTime = t;
			} else {
				final int minutePart = (durationSeconds / 60);
				final int secondsPart = (durationSeconds % 60);
				if (t != null) {
					this.displayTime = String.format("%d:%02d  %s", minutePart,
							secondsPart, t);
				} else {
					this.displayTime = String.format("%d:%02d", minutePart,
							secondsPart);
				}
			}
		}
		return this.displayTime;
	}

	/**
	 * Gets the filename without any directory components.
	 * 
	 * @return the filename portion of the local filename.
	 */
	public final String getFileName() {
		// "/a/b/c.jpg" gives "c.jpg"; a path without a slash is returned whole.
		int lastSlash = this.path.lastIndexOf("/");
		return (lastSlash == -1) ? this.path : this.path
				.substring(lastSlash + 1);
	}

	public int getId() {
		return this.id;
	}

	public Bitmapper getResource() {
		Bitmapper resource = null;
		try {
			if (offline) {
				if (mediaType == 1) {
					resource = ActivityNavigator.getDamagedBitmap();
				} else {
					resource = ActivityNavigator.getDamagedVideoThumb();
				}
			} else {
				// A lookup by id is needed when nothing has been cached yet, no bitmap is held, or
				// the held bitmap's id has changed. A found bitmap is adopted and its id recorded;
				// otherwise null is returned and the held one is left as is.
				if (cachedHash == 0
						|| (this.resource == null || this.resource
								.getBitmapId() != cachedHash)) {
					resource = ThumbMemoryCache.getBitmap(id);
					if (resource != null) {
						this.resource = resource;
						cachedHash = resource.getBitmapId();
					}
				} else {
					resource = this.resource;
					// The cache is queried but its result is discarded; the held bitmap is
					// returned.
					ThumbMemoryCache.getBitmap(this.id);
				}
			}
		} catch (NullPointerException e) {
			// Any NullPointerException raised above yields null instead of propagating.
			resource = null;
		}
		return resource;
	}

	public boolean isMissing() {
		// True only when no bitmap is available and no load failure has been recorded.
		return this.getResource() == null && this.loadFailures == 0;
	}

	/**
	 * @return the channel ID assigned to the item.
	 */
	public int getChannel() {
		return channel;
	}

	public int getSubChannel() {
		return subChannel;
	}

	public String getNormalizedExtension() {
		int idx = this.path.lastIndexOf(".");
		// Lowercases the text after the last dot: "/a/B.JPG" gives "jpg". A path with no dot gives
		// the fixed text shown.
		String suffix = "unknon";
		if (idx != -1) {
			suffix = this.path.substring(idx + 1).toLowerCase();
		}

		return suffix;
	}

	public int getSourceType() {
		return this.sourceType;
	}

	public boolean isStreamType() {
		// True for source types 3, 6 and 8.
		return this.sourceType == 6
				|| this.sourceType == 3
				|| this.sourceType == 8;
	}

	public boolean isHidden() {
		return this.hidden;
	}

	public boolean isOffline() {
		return this.offline;
	}

	public int getSourceCategory() {
		return BitmapUtil.exifRotation(sourceType);
	}

	public String getRegion() {
		return this.region;
	}

	public String getCity() {

		if (this.region == null)
			return null;

		// Strips this suffix once from the end of the region; a null region gives null.
		final String MUNICIPALITY_SUFFIX = "市";

		if (region.endsWith(MUNICIPALITY_SUFFIX)) {
			return region.substring(0, region.lastIndexOf(MUNICIPALITY_SUFFIX));
		} else {
			return region;
		}
	}

	public float getLongitude() {
		// -10000 is outside the ranges setLocation accepts, so it marks a missing location.
		return (location != null) ? location[1] : -10000.0f;
	}

	public float getLatitude() {
		return (location != null) ? location[0] : -10000.0f;
	}

	public boolean hasLocation() {
		return location != null;
	}
}
