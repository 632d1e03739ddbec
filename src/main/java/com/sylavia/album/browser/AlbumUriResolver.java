package com.sylavia.album.browser;

import com.sylavia.album.action.AlbumItem;
import com.sylavia.a.a.a.move.GalleryFoldersPage;
import com.sylavia.a.a.a.move.PhotoVolumeApplet;
import com.sylavia.framework.pagebrowser.BasePage;
import com.sylavia.framework.pagebrowser.PageFactory;
import com.sylavia.framework.pagebrowser.PageRouter;

/**
 * Builds pages for album URIs: gallery lists, album grids and single volumes.
 */
public class AlbumUriResolver implements PageFactory {
	@Override
	public BasePage createPage(String uri) {
		BasePage page = null;
		// This check comes before the registry lookup, so a URI ending in "gallerys" never builds
		// an item.
		if (uri.endsWith("gallerys")) {
			page = new GalleryFoldersPage();
		} else {
			BrowserItem item = ItemRegistry.lookupItem(uri); 
			if (item != null) {
				if (uri.startsWith("albums://")) {
					page = new AlbumPage(item);
			    } else if (item instanceof AlbumItem) {
					page = new PhotoVolumeApplet((AlbumItem)item);
			    }
				// A source URI chains a following page, but only when a page was built above.
				String url = item.getSourceUri();
				if (url != null) {
					BasePage nextPage = PageRouter.createPage(url);
					if (page != null) {
						page.setNextPage(nextPage);
					}
				}
			}
		}
		return page;
	}
	@Override
	public String[] getSchemes() {
		return new String[] { "album", "albums", "gallerys" };
	}
}
