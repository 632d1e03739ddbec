/*
 * Callbacks an item uses to reach its page: reload, page lookup and invalidation.
 */
package com.sylavia.album.browser;

import com.sylavia.framework.pagebrowser.BasePage;

public interface BrowserHost {
	void reload();
	BasePage getPage();
	void invalidate();
}
