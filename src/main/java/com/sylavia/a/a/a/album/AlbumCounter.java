/*
 * Passes a collector that fills a set to the camera-folder cache's forEachItem, stores the set's
 * size on the city page as its count, then starts and cancels the page's loader if one exists.
 */
package com.sylavia.a.a.a.album;

import com.sylavia.android.cachedb.CameraFolderCache;

import java.util.HashSet;
import java.util.Set;

class AlbumCounter implements Runnable {
	final CityListAlbum page;
	
	AlbumCounter(CityListAlbum page) {
		this.page = page;
	}

	@Override
	public void run() {
		// A set, so an id collected twice counts once.
		Set cityids = new HashSet();
		CameraFolderCache.getInstance().forEachItem(new CityCollector(this, cityids));
		page.cityCount = cityids.size();
		if (page.loader != null) {
			page.loader.start();
			page.loader.cancel();
		}
	}
}
