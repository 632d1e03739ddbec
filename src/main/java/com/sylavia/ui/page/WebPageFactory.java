package com.sylavia.ui.page;

import com.sylavia.framework.pagebrowser.BasePage;
import com.sylavia.framework.pagebrowser.PageFactory;
import com.sylavia.album.browser.BrowserItem;
import com.sylavia.album.browser.ItemRegistry;
import com.sylavia.album.browser.WebItem;

public class WebPageFactory implements PageFactory {

	@Override
	public BasePage createPage(final String uri) {
		final BrowserItem item = ItemRegistry.lookupItem(uri);
		final WebPage page;
		if (item instanceof WebItem) {
			page = new WebPage((WebItem) item);
		} else {
			String url = uri.substring("web://".length());
			String title = "网页";
			int pos = url.lastIndexOf("@title=");
			if (pos != -1) {
				title = url.substring(pos + 7);
				url = url.substring(0, pos);
			}
			page = new WebPage(url);
			page.setTitle(title);
		}
		return page;
	}

	@Override
	public String[] getSchemes() {
		return new String[] { "web" };
	}
}
