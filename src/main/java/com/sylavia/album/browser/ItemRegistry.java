/*
 * Maps URI keys to item factories and creates items from paths. registerAll fills the map once
 * with the built-in factories. register stores a factory under each scheme it reports, so a later
 * factory with the same key replaces an earlier one.
 */
package com.sylavia.album.browser;

import com.sylavia.album.favorite.FavoritePhotosProvider;
import com.sylavia.album.favorite.FavoriteVolumesProvider;
import com.sylavia.a.a.a.album.AlbumPageFactory;
import com.sylavia.a.a.a.album.CityListProvider;
import com.sylavia.a.a.a.album.CameraFolderProvider;
import com.sylavia.a.a.a.album.CameraProvider;
import com.sylavia.a.a.a.album.CityProvider;
import com.sylavia.a.a.a.album.TimelineProvider;
import com.sylavia.a.a.a.album.YearListProvider;
import com.sylavia.a.a.a.album.YearProvider;
import com.sylavia.album.category.BadPhotoAlbumFactory;
import com.sylavia.album.category.FolderAlbumProvider;
import com.sylavia.album.category.GifAlbumProvider;
import com.sylavia.album.category.MoreAlbumsProvider;
import com.sylavia.album.category.NewestAlbumProvider;
import com.sylavia.album.category.RecycleAlbumFactory;
import com.sylavia.album.category.ScreenWallpaperAlbumFactory;
import com.sylavia.album.category.VideoAlbumFactory;
import com.sylavia.album.category.WallpaperCollectionFactory;

import java.util.HashMap;

public class ItemRegistry {
	static HashMap registry = new HashMap();
	public static BrowserItem lookupItem(String path) {
		BrowserItem item = null;
		// The whole path is tried as a key first. In either case the factory receives the full
		// path, and when no key matches the result is null.
		ItemFactory provider = (ItemFactory)registry.get(path);
		if (provider != null) {
			item = provider.createItem(path);
		} else if (path.indexOf("@") != -1) {
			// fall back to the part before "@"
			int at = path.indexOf("@");
			// For "p@q" the key is "p"; a path with several "@" splits at the first one.
			String key = path.substring(0, at);
			provider = (ItemFactory)registry.get(key);
	    	if (provider != null) {
	    		item = provider.createItem(path);
	    	}
		}
    	return item;
	}
	/**
	 * True until the first registerAll call clears it, so later calls return at once.
	 */
	static boolean initialized = true; 
	public static void registerAll() {
		if (!initialized) {
			return;
		}
		initialized = false;
    	// Order matters only when two factories share a scheme, in which case the later one wins.
    	register(new AlbumPageFactory());
    	register(new RecycleAlbumFactory());
    	register(new WallpaperCollectionFactory());
    	register(new ScreenWallpaperAlbumFactory());
    	register(new NewestAlbumProvider());
    	register(new VideoAlbumFactory());
    	register(new GifAlbumProvider());
    	register(new FolderAlbumProvider());
    	register(new TimelineProvider());
    	register(new CityProvider());
    	register(new YearProvider());
    	register(new CameraProvider());
    	register(new YearListProvider());
    	register(new CityListProvider());
    	register(new FavoriteVolumesProvider());
    	register(new BadPhotoAlbumFactory());
    	register(new MoreAlbumsProvider());
    	register(new FavoritePhotosProvider());
    	register(new CameraFolderProvider());
	}
	public static void register(ItemFactory provider) {
		for (String prefix : provider.getSchemes()) {
			registry.put(prefix, provider);
		}
	}
}
