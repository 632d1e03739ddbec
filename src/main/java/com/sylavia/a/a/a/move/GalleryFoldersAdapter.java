/*
 * Fills the folders page's composite adapter with album sections. When grouping by storage is on,
 * each storage volume gets its own section; otherwise all albums share one merged list. A
 * hidden-folders album is added in either case when hidden-folder scanning is on. Both bind and
 * refresh go through loadItems, which rebuilds every section from the bound item's current
 * children.
 */
package com.sylavia.a.a.a.move;

import com.sylavia.album.action.AlbumItem;
import com.sylavia.album.browser.BrowserItem;
import com.sylavia.album.browser.CompositeAdapter;
import com.sylavia.album.browser.AlbumAdapter;
import com.sylavia.album.browser.GridPagerAdapter;
import com.sylavia.album.category.HiddenAlbum;
import com.sylavia.album.sections.MergedItemList;
import com.sylavia.album.sections.StorageSectionHeader;
import com.sylavia.android.app.AppSettings;
import com.sylavia.sdk.adapter.Section;
import com.sylavia.sdk.network.FileUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

class GalleryFoldersAdapter extends CompositeAdapter {
	final GalleryFoldersPage owner;
	GalleryFoldersAdapter(GalleryFoldersPage o){
		this.owner=o;
	}
	@Override
	protected void bindChildren(AlbumAdapter item) {
		loadItems();
	}

	@Override
	protected void refreshAll2() {
		loadItems();
		super.refreshAll2();
	}
	
	void loadItems() {
		// Nothing happens until the bound item has loaded and has children; until then the old
		// sections stay in place.
		if (this.item.isLoaded() && this.item.getChildItems() != null) {
			clearSections();
			
			if (AppSettings.getInstance().isGroupByStorage()) {
				// One section per storage volume
				HashMap map = new HashMap();
				Iterator itr = this.item.getChildItems().iterator();
				while (itr.hasNext()) {
					// This local shadows the field, which is why the field is reached as this.item
					// below; children that are not AlbumItem are skipped.
					BrowserItem item = (BrowserItem) itr.next();
					StorageSectionHeader mergedItemList = null;
					if (!(item instanceof AlbumItem))
						continue;
					AlbumItem albumItem = (AlbumItem) item;
					// All albums with no known storage root share one section under a fixed
					// fallback label.
					String path=FileUtils.getStorageRootFor(albumItem.getItem().getPath());
					if(path==null)
						path="未知存储卡";
					mergedItemList=(StorageSectionHeader) map.get(path);
					if(mergedItemList==null){
						mergedItemList = new StorageSectionHeader(path,this.item.isSelected(),owner);
						map.put(path, mergedItemList);
					}
					mergedItemList.getCacheKey(albumItem);
				}
				
				// HashMap iteration order is unspecified, so the storage sections may be added in
				// any order.
				Iterator itr2 = map.entrySet().iterator();
				while (itr2.hasNext()) {
					Map.Entry pairs = (Map.Entry)itr2.next();
					StorageSectionHeader mergedItemList=(StorageSectionHeader) pairs.getValue();
					if (AppSettings.getInstance().isScanHiddenFolders()) {
						HiddenAlbum item = new HiddenAlbum((String) pairs.getKey());
						if (!item.refresh())
							mergedItemList.getCacheKey(item);
					}
					addSection(mergedItemList);
				}
			
				for (Section section : (ArrayList<Section>) sections) {
					GridPagerAdapter gridSection = (GridPagerAdapter) section;
					gridSection.setCallbacks(adapter);
					gridSection.getTitle();
				}
			}else{
				MergedItemList mergedItemList = new MergedItemList(item.isSelected(), item);
				addSection(mergedItemList);
				if (AppSettings.getInstance().isScanHiddenFolders()) {
					HiddenAlbum item = new HiddenAlbum(null);
					mergedItemList.addPending(item);
				}
				
				mergedItemList.setCallbacks(adapter);
				mergedItemList.getTitle();
			}
			refreshAll();
		}
	}
}
