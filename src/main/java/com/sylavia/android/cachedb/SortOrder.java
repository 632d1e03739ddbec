package com.sylavia.android.cachedb;

import com.sylavia.android.cache.CacheDirectory;
import com.sylavia.sdk.network.FileUtils;
import com.sylavia.sdk.playlist.ProgramItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The user albums (专辑). An album is a tag: each tagged item carries the tag name, and the album
 * is a CacheDirectory whose name and path are the tag. Tags, their photo paths and covers are
 * kept in the file /dat/tags, so they last across starts; apply() puts the stored tags back on the
 * loaded items.
 */
public class SortOrder {

	/**
	 * Tag name to album folder, in creation order.
	 */
	private Map albums;

	/**
	 * Tag name to the set of tagged photo paths.
	 */
	private Map paths;

	/**
	 * Tag name to cover photo path.
	 */
	private Map covers;

	private static String getStorePath() {
		return FileUtils.resolveRootPath("/dat/tags");
	}

	private void ensureLoaded() {
		if (albums != null) {
			return;
		}
		albums = new LinkedHashMap();
		paths = new LinkedHashMap();
		covers = new LinkedHashMap();
		String text = FileUtils.readString(getStorePath());
		if (text.length() == 0) {
			return;
		}
		try {
			JSONArray list = new JSONArray(text);
			for (int i = 0; i < list.length(); i++) {
				JSONObject tag = list.getJSONObject(i);
				String name = tag.getString("n");
				createAlbum(name);
				if (tag.has("c")) {
					covers.put(name, tag.getString("c"));
				}
				JSONArray items = tag.getJSONArray("p");
				Set set = (Set) paths.get(name);
				for (int j = 0; j < items.length(); j++) {
					set.add(items.getString(j));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void save() {
		try {
			JSONArray list = new JSONArray();
			for (Iterator it = paths.entrySet().iterator(); it.hasNext();) {
				Map.Entry entry = (Map.Entry) it.next();
				JSONObject tag = new JSONObject();
				tag.put("n", entry.getKey());
				tag.put("c", covers.get(entry.getKey()));
				tag.put("p", new JSONArray((Collection) entry.getValue()));
				list.put(tag);
			}
			FileUtils.writeString(getStorePath(), list.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private CacheDirectory createAlbum(String tag) {
		CacheDirectory album = new CacheDirectory(tag, tag);
		albums.put(tag, album);
		paths.put(tag, new LinkedHashSet());
		return album;
	}

	/**
	 * Rewrites the store in the current format.
	 */
	public synchronized void rebuild() {
		ensureLoaded();
		save();
	}

	/**
	 * Tags the loaded items from the store and fills the albums; paths of photos that are not
	 * loaded stay stored.
	 */
	public synchronized void apply() {
		ensureLoaded();
		for (Iterator it = paths.entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			String tag = (String) entry.getKey();
			CacheDirectory album = (CacheDirectory) albums.get(tag);
			for (Iterator p = ((Set) entry.getValue()).iterator(); p.hasNext();) {
				ProgramItem item = ProgramItem.findByPath((String) p.next());
				if (item != null) {
					item.addTag(tag);
					album.addItemLocked(item, true);
				}
			}
			String cover = (String) covers.get(tag);
			if (cover != null) {
				album.setDefaultItem(ProgramItem.findByPath(cover));
			}
		}
	}

	/**
	 * Puts an item back into the albums of its tags, for example after a restore.
	 */
	public synchronized void add(ProgramItem item) {
		ensureLoaded();
		if (item.getTags() != null) {
			for (Iterator it = item.getTags().iterator(); it.hasNext();) {
				CacheDirectory album = (CacheDirectory) albums.get(it.next());
				if (album != null) {
					album.addItemLocked(item, true);
				}
			}
		}
	}

	/**
	 * Takes an item out of the albums of its tags; the item keeps its tags.
	 */
	public synchronized void remove(ProgramItem item) {
		ensureLoaded();
		if (item.getTags() != null) {
			for (Iterator it = item.getTags().iterator(); it.hasNext();) {
				CacheDirectory album = (CacheDirectory) albums.get(it.next());
				if (album != null) {
					album.removeItemObject(item);
				}
			}
		}
	}

	/**
	 * Creates an empty album; an existing name is left as it is.
	 */
	public synchronized void addTag(String tag) {
		ensureLoaded();
		if (!albums.containsKey(tag)) {
			createAlbum(tag);
			save();
		}
	}

	/**
	 * Tags the item, creating the album if needed.
	 */
	public synchronized void addTag(String tag, ProgramItem item) {
		ensureLoaded();
		CacheDirectory album = (CacheDirectory) albums.get(tag);
		if (album == null) {
			album = createAlbum(tag);
		}
		item.addTag(tag);
		album.addItemLocked(item, true);
		((Set) paths.get(tag)).add(item.path);
		save();
	}

	public synchronized void removeTag(String tag, ProgramItem item) {
		ensureLoaded();
		item.removeTag(tag);
		CacheDirectory album = (CacheDirectory) albums.get(tag);
		if (album != null) {
			album.removeItemObject(item);
			((Set) paths.get(tag)).remove(item.path);
			save();
		}
	}

	/**
	 * Deletes the album; its photos lose the tag but stay on disk.
	 */
	public synchronized void removeTag(String tag) {
		ensureLoaded();
		CacheDirectory album = (CacheDirectory) albums.remove(tag);
		if (album != null) {
			List items = new ArrayList();
			album.copyItemsTo(items);
			for (Iterator it = items.iterator(); it.hasNext();) {
				((ProgramItem) it.next()).removeTag(tag);
			}
			paths.remove(tag);
			covers.remove(tag);
			save();
		}
	}

	public synchronized void removePhotos(String tag, Set photos) {
		for (Iterator it = photos.iterator(); it.hasNext();) {
			removeTag(tag, (ProgramItem) it.next());
		}
	}

	public synchronized boolean hasTag(String tag) {
		ensureLoaded();
		return albums.containsKey(tag);
	}

	/**
	 * The album keeps its photos and cover under the new name.
	 */
	public synchronized void renameTag(String tag, String newTag) {
		ensureLoaded();
		CacheDirectory album = (CacheDirectory) albums.get(tag);
		if (album == null || albums.containsKey(newTag)) {
			return;
		}
		List items = new ArrayList();
		album.copyItemsTo(items);
		CacheDirectory renamed = createAlbum(newTag);
		((Set) paths.get(newTag)).addAll((Set) paths.get(tag));
		for (Iterator it = items.iterator(); it.hasNext();) {
			ProgramItem item = (ProgramItem) it.next();
			item.removeTag(tag);
			item.addTag(newTag);
			renamed.addItemLocked(item, true);
		}
		renamed.setDefaultItem(album.getDefaultItem());
		if (covers.containsKey(tag)) {
			covers.put(newTag, covers.remove(tag));
		}
		albums.remove(tag);
		paths.remove(tag);
		save();
	}

	public synchronized void setCover(String tag, ProgramItem item) {
		ensureLoaded();
		CacheDirectory album = (CacheDirectory) albums.get(tag);
		if (album != null) {
			album.setDefaultItem(item);
			covers.put(tag, item.path);
			save();
		}
	}

	/**
	 * The tag names, in creation order.
	 */
	public synchronized List getTagNames() {
		ensureLoaded();
		return new ArrayList(albums.keySet());
	}

	/**
	 * The album folders, in creation order.
	 */
	public synchronized List getDirectories() {
		ensureLoaded();
		return new ArrayList(albums.values());
	}
}
