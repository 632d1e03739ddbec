/*
 * Keeps a single directory object that gathers camera photo folders across storage. scanFolders
 * walks each root from FileUtils.getStorageRoots plus the public DCIM directory and picks
 * subfolders whose names match fixed camera folder names. It then adds folder paths read from
 * CacheDatabase, and mergePath keeps one spelling per path that differs only in case. The path set
 * is built lazily by getFolders, containsFolder and addFolder, and refreshAndContains rebuilds it
 * when a path is missing. removeFolder drops the items lying directly in a folder, while
 * saveMergeReport and buildReport describe duplicate folders and the scan state as text.
 */
package com.sylavia.android.cachedb;

import android.os.Environment;

import com.sylavia.android.cache.CacheDirectory;
import com.sylavia.android.photo.ActivityNavigator;
import com.sylavia.android.photo.MediaUtils;
import com.sylavia.sdk.network.AppContext;
import com.sylavia.sdk.network.FileUtils;
import com.sylavia.sdk.playlist.ProgramItem;
import com.telteria.resources.StringIds;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

public class CameraFolderCache extends CacheDirectory {

	/**
	 * Camera folder paths; null until the first scan, after which lookups reuse it until
	 * refreshAndContains replaces it.
	 */
	private Set folders = null;
	static CameraFolderCache instance;

	/**
	 * Named from a localized string id with the relative path /DCIM/Camera; the inherited loaded
	 * flag is set here rather than after a scan.
	 */
	private CameraFolderCache() {
		super(ActivityNavigator
				.getStringById(StringIds.PhoneCameraPhotoVolume), "/DCIM/Camera");
		this.loaded = true;
	}

	private void ensureLoaded() {
		if (folders == null) {
			folders = scanFolders();
		}
	}

	/**
	 * Created on the first call and reused after that.
	 */
	public static CameraFolderCache getInstance() {
		if (instance == null) {
			instance = new CameraFolderCache();
		}
		return instance;
	}

	/**
	 * Looks only at the direct entries of the root. A matching folder must exist, be a writable
	 * directory and lie outside the app directory. Names from the first fixed list are added on
	 * their own. A camera folder also has its picture and video subfolders scanned, and a dcim
	 * folder has its known camera subfolders scanned. Any exception is printed and ends the scan
	 * of this root, keeping whatever was added so far.
	 */
	private static void scanRoot(File r, Set folders) {
		try {
			String[] dirs = r.list();
			if (dirs != null) {
				for (String name : dirs) {
					// Hidden entries, whose names start with a dot, are skipped.
					if (name.charAt(0) == '.') {
						continue;
					}
					if (name.equalsIgnoreCase("100andro")
							|| name.equalsIgnoreCase("100android")
							|| name.equalsIgnoreCase("100media")
							|| name.equals("我的照片")) {
						File curr = new File(r, name);
						if (curr.exists() && curr.isDirectory()
								&& curr.canWrite()
								&& !FileUtils.isInAppDir(curr.getAbsolutePath())) {
							mergePath(folders, curr.getAbsolutePath());
						}
					} else if (name.equalsIgnoreCase("camera")) {
						File curr = new File(r, name);
						if (curr.exists() && curr.isDirectory()
								&& curr.canWrite()
								&& !FileUtils.isInAppDir(curr.getAbsolutePath())) {
							mergePath(folders, curr.getAbsolutePath());
							scanPictures(curr, folders);
						}
					} else if (name.equalsIgnoreCase("dcim")) {
						File curr = new File(r, name);
						if (curr.exists() && curr.isDirectory()
								&& curr.canWrite()
								&& !FileUtils.isInAppDir(curr.getAbsolutePath())) {
							mergePath(folders, curr.getAbsolutePath());
							scanDcim(curr, folders);
						}
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Adds p only if no entry equals it ignoring case and it is an existing writable directory
	 * outside the app directory; otherwise the set is left as it was.
	 */
	private static void addFolderPath(String p, Set set) {
		Iterator i = set.iterator();
		while (i.hasNext()) {
			String s = (String) i.next();
			if (p.equalsIgnoreCase(s)) {
				return;
			}
		}
		File f = new File(p);
		if (f.exists() && f.isDirectory() && f.canWrite()
				&& !FileUtils.isInAppDir(p)) {
			set.add(p);
		}
	}


	/**
	 * Groups items that share a key. The first item for a key goes into map. A later item with the
	 * same key records its folder pair in result: the key is the lexicographically smaller folder
	 * and the larger one goes into its set. For example, duplicates in /sd/b and /sd/a give result
	 * {/sd/a=[/sd/b]}. The same StringBuilder is handed to buildKey on every call.
	 */
	private final void indexItem(StringBuilder sb, ProgramItem p, Map map, Map result) {
		String key = p.buildKey(sb);
		ProgramItem old_p = (ProgramItem) map.get(key);
		if (old_p == null) {
			map.put(key, p);
		} else {
			String path1 = p.getDirectory();
			String path2 = old_p.getDirectory();
			String from_path;
			String to_path;
			if (path1.compareTo(path2) < 0) {
				to_path = path1;
				from_path = path2;
			} else {
				to_path = path2;
				from_path = path1;
			}
			Set set = (Set) result.get(to_path);
			if (set == null) {
				set = new TreeSet();
				result.put(to_path, set);
			}
			set.add(from_path);
		}
	}

	/**
	 * If an entry equal ignoring case is already present, that entry may be replaced by the
	 * spelling MediaUtils.resolveCaseInsensitivePath returns, and filepath itself is not added.
	 * This method therefore never adds a second entry equal to an existing one ignoring case. If
	 * resolving fails, the old entry stays. Otherwise filepath is added.
	 */
	private static void mergePath(Set set, String filepath) {
		for (Iterator i = set.iterator(); i.hasNext();) {
			String path = (String) i.next();
			if (path.equalsIgnoreCase(filepath)) {
				try {
					String new_path = MediaUtils.resolveCaseInsensitivePath(
							filepath, path);
					if (!new_path.equals(path)) {
						set.remove(path);
						set.add(new_path);
					}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
				return;
			}
		}
		set.add(filepath);
	}
	/**
	 * Adds the known camera subfolders found directly under a DCIM directory, with the same
	 * existence, write and app directory checks as scanRoot.
	 */
	private static void scanDcim(File r, Set folders) {
		try {
			String[] dirs = r.list();
			if (dirs != null) {
				for (String name : dirs) {
					if (name.charAt(0) == '.') {
						continue;
					}
					if (name.equalsIgnoreCase("camera")
							|| name.equalsIgnoreCase("100LGDSC")
							|| name.equalsIgnoreCase("101MSDCF")
							|| name.equalsIgnoreCase("100MEDIA")) {
						File curr = new File(r, name);
						if (curr.exists() && curr.isDirectory()
								&& curr.canWrite()
								&& !FileUtils.isInAppDir(curr.getAbsolutePath())) {
							mergePath(folders, curr.getAbsolutePath());
						}
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Adds picture, video and dcim subfolders found directly under a camera folder; unlike in
	 * scanRoot, a dcim found here is not scanned further.
	 */
	private static void scanPictures(File r, Set folders) {
		try {
			String[] dirs = r.list();
			if (dirs != null) {
				for (String name : dirs) {
					if (name.charAt(0) == '.') {
						continue;
					}
					if (name.equalsIgnoreCase("picture")
							|| name.equalsIgnoreCase("pictures")
							|| name.equalsIgnoreCase("videos")
							|| name.equalsIgnoreCase("video")) {
						File curr = new File(r, name);
						if (curr.exists() && curr.isDirectory()
								&& curr.canWrite()
								&& !FileUtils.isInAppDir(curr.getAbsolutePath())) {
							mergePath(folders, curr.getAbsolutePath());
						}
					} else if (name.equalsIgnoreCase("dcim")) {
						File curr = new File(r, name);
						if (curr.exists() && curr.isDirectory()
								&& curr.canWrite()
								&& !FileUtils.isInAppDir(curr.getAbsolutePath())) {
							mergePath(folders, curr.getAbsolutePath());
						}
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Rows of type 1 from CacheDatabase; scanFolders reads each element as a folder path string.
	 */
	public static List loadItems() {
		CacheDatabase cdb = CacheDatabase.getInstance();
		return cdb.getFilesByType(1);
	}

	/**
	 * Joins the paths with commas in the set's iteration order; returns none without loading when
	 * the set was never built.
	 */
	public String getFolderSummary() {
		if (folders != null) {
			StringBuilder sb = new StringBuilder();
			for (Iterator i = folders.iterator(); i.hasNext();) {
				String path = (String) i.next();
				if (sb.length() > 0) {
					sb.append(",");
				}
				sb.append(path);
			}
			return sb.toString();
		} else {
			return "none";
		}
	}

	/**
	 * Indexes every cached item by key, then looks up each target folder from indexItem and its
	 * duplicate folders in AlbumCache. Only source folders whose contents match the target count,
	 * and count grows by one per target with at least one match. Returns true when count is
	 * positive, after building the report text. Returns false when there are no items, no
	 * duplicates or no matches, or on any exception.
	 */
	public boolean saveMergeReport() {
		try {
			Map map = new TreeMap();
			Map result = new TreeMap();
			StringBuilder sb = new StringBuilder();
			if (this.items != null) {
				for (int i = 0; i < this.items.size(); ++i) {
					ProgramItem p = (ProgramItem) items.get(i);
					this.indexItem(sb, p, map, result);
				}
			}
			if (result.size() > 0) {
				// The builder held item keys until now; clearing it starts a list shaped like
				// target,source,source;target,source.
				sb.delete(0, sb.length());
				int count = 0;
				for (Iterator it = result.entrySet().iterator(); it.hasNext();) {
					Map.Entry entry = (Map.Entry) it.next();
					AlbumCache ac = AlbumCache.getInstance();
					CacheDirectory to = ac.getFolder((String) entry
							.getKey());
					if (to != null) {
						int n = 0;
						Set value = (Set) entry.getValue();
						for (Iterator it2 = value.iterator(); it2.hasNext();) {
							String path = (String) it2.next();
							CacheDirectory from = ac.getFolder(path);
							if (from != null) {
								if (!to.sameContents(from))
									continue;
								if (n <= 0) {
									if (sb.length() > 0) {
										sb.append(";");
									}
									sb.append((String) entry.getKey());
									++n;
								}
								sb.append(",").append(path);
							}
						}
						count += n;
					}
				}
				if (count > 0) {
					sb.append("=>").append(buildReport(true));
					return true;
				}

			}
			return false;
		} catch (Exception ex) {
			return false;
		}
	}

	/**
	 * Collects the storage roots and the public DCIM directory into a set of volumes. It scans
	 * each volume that is an existing writable directory outside the app directory, then merges
	 * the database folder paths. A fresh set is returned on each call, and the folders field is
	 * not changed here.
	 */
	public Set scanFolders() {
		Set retset = new HashSet();
		Set volumes = new HashSet();
		volumes.addAll(FileUtils.getStorageRoots());
		File dcim = Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
		// addFolderPath skips the DCIM directory if a root already equals it ignoring case, or if
		// it is not a writable directory.
		addFolderPath(FileUtils.normalizePath(dcim.getAbsolutePath()), volumes);
		for (Iterator i = volumes.iterator(); i.hasNext();) {
			String path = (String) i.next();
			File f = new File(path);
			if (f.exists() && f.isDirectory() && f.canWrite()
					&& !FileUtils.isInAppDir(path)) {
				scanRoot(f, retset);
			}
		}
		List folders = loadItems();
		for (Iterator i = folders.iterator(); i.hasNext();) {
			String path = (String) i.next();
			mergePath(retset, path);
		}
		return retset;
	}

	/**
	 * The folder set is loaded first if needed.
	 */
	public void addFolder(final CacheDirectory sf) {
		// Only a path not yet present is added; its items are then fed through DbListenerAdapter
		// before refreshNewest runs.
		if (!getFolders().contains(sf.getPath())) {
			folders.add(sf.getPath());
			sf.forEachItem(new DbListenerAdapter(this));
			refreshNewest();
		}
	}

	/**
	 * Removes the path from the set and then the items lying directly in that folder, not those in
	 * subfolders. With /sd/DCIM/ the trailing slash is dropped, giving length 8: /sd/DCIM/a.jpg
	 * has its last slash at 8 and is removed, while /sd/DCIM/x/a.jpg, with its last slash at 10,
	 * stays. Nothing changes if the path was not in the set.
	 */
	public void removeFolder(CacheDirectory sf) {
		if (getFolders().contains(sf.getPath())) {
			folders.remove(sf.getPath());
			String remove_path = sf.getPath();
			if (remove_path.endsWith("/")) {
				remove_path = remove_path.substring(0, remove_path.length() - 1);
			}
			int prefix_length = remove_path.length();
			int size = items == null ? 0 : items.size();
			for (int i = 0; i < size; ++i) {
				ProgramItem p = (ProgramItem) items.get(i);
				if (p.path.lastIndexOf("/") == prefix_length
						&& p.path.startsWith(remove_path)) {
					items.remove(i);
					itemSet.remove(p);
					// Stepping back keeps the element shifted into slot i from being skipped.
					--i;
					--size;
				}
			}
		}
	}

	/**
	 * Only the resume call does anything here; suspending leaves the pending items as they are.
	 */
	@Override
	public void setSuspended(boolean b) {
		// On resume, the pending items are restored through AlbumCache, which also takes them out
		// of this list, so a copy is handed over.
		if (!b) {
			if (pendingItems != null) {
				AlbumCache.getInstance().removePhotosSync(new ArrayList(pendingItems));
			}
		}
	}

	/**
	 * Loads the set if needed and compares exactly, case included, after dropping one trailing
	 * slash, so /sd/DCIM/Camera/ is looked up as /sd/DCIM/Camera.
	 */
	public boolean containsFolder(String path) {
		if (folders == null) {
			ensureLoaded();
		}
		if (path.endsWith("/")) {
			path = path.substring(0, path.length() - 1);
		}
		return folders.contains(path);
	}

	/**
	 * When path is absent, rescans and replaces the whole folder set before asking again, so a new
	 * folder is found at the cost of a full scan; a path still absent returns false.
	 */
	public boolean refreshAndContains(String path) {
		if (!containsFolder(path)) {
			folders = scanFolders();
		}
		return containsFolder(path);
	}

	/**
	 * Builds a one-line diagnostic text: the app version, the storage roots in brackets after mnt,
	 * and the camera folder summary after camfs. When with_count is set, a ps section follows that
	 * lists, for each key gathered by PathStatsCollector, its status strings as key:[s1,s2].
	 */
	public String buildReport(boolean with_count) {
		StringBuilder sb = new StringBuilder();
		sb.append("Ver:").append(AppContext.getPackageInfo2().versionName);
		sb.append(",[mnt:");
		List volumes = FileUtils.getStorageRoots();
		int n = 0;
		for (Iterator i = volumes.iterator(); i.hasNext();) {
			String path = (String) i.next();
			if (n > 0) {
				sb.append(",");
			}
			sb.append(path);
			++n;
		}
		sb.append("],camfs:[").append(this.getFolderSummary()).append("]");
		if (with_count) {
			sb.append("ps:[");
			if (with_count) {
				Map map = new HashMap();
				forEachItem(new PathStatsCollector(this, map));
				n = 0;
				for (Iterator it = map.entrySet().iterator(); it.hasNext();) {
					Map.Entry entry = (Map.Entry) it.next();
					String key = (String) entry.getKey();
					List value = (List) entry.getValue();
					if (n > 0) {
						sb.append(",");
					}
					sb.append(key).append(":[");
					int m = 0;
					for (Iterator i = value.iterator(); i.hasNext();) {
						String status = (String) i.next();
						if (m > 0) {
							sb.append(",");
						}
						sb.append(status);
						++m;
					}
					sb.append("]");
					++n;
				}
			}
			sb.append("]");
		}
		return sb.toString();
	}

	/**
	 * Builds the set on first use; the returned set is the live field, so changes to it change
	 * this cache.
	 */
	public Set getFolders() {
		if( folders == null ) {
			ensureLoaded();
		}
		return folders;
	}
}
