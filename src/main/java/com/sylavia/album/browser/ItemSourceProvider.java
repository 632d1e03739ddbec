/*
 * Defers building the page for a tapped item until the prompt asks for it, via
 * AlbumPage.createItemPage, which may return null.
 */
package com.sylavia.album.browser;

import com.sylavia.framework.pagebrowser.BasePage;
import com.sylavia.framework.pagebrowser.PageTarget;

class ItemSourceProvider implements PageTarget {
	final AlbumPage page;
	private final BrowserItem item;
	ItemSourceProvider(AlbumPage page, BrowserItem item) {
		this.page = page;
		this.item = item;
	}
	@Override
	public BasePage getPage() {
		return page.createItemPage(item);
	}
}
