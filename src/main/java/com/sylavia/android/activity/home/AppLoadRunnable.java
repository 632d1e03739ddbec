/*
 * When run, loads one list item into the activity's browser: it builds a page for each of the
 * item's options, passes them to the browser with the item's count as the selection, and opens the
 * selected page through the presenter.
 */
package com.sylavia.android.activity.home;

import com.sylavia.framework.pagebrowser.BasePage;
import com.sylavia.framework.pagebrowser.PageRouter;
import com.sylavia.ui.list.ListItem;

import java.util.ArrayList;
import java.util.List;

class AppLoadRunnable implements Runnable {
	final MainActivity2 activity;

	private final ListItem app;

	AppLoadRunnable(MainActivity2 activity, ListItem app) {
		this.activity = activity;
		this.app = app;
	}

	@Override
	public void run() {
		if (this.app == null)
			throw new RuntimeException("app can not be null");

		// Loading the item that is already shown is skipped, so repeated posts don't rebuild the
		// pages.
		if (this.activity.currentApp != this.app) {
			List<BasePage> pages = new ArrayList<BasePage>(4);
			for (String option : app.options) {
				pages.add(PageRouter.createPage(option));
			}
			this.activity.browser.setPages(pages, app.count);
			this.activity.browser.showMessage(app.key);
			this.activity.currentApp = app;
			// The count doubles as the start page index, so a value outside the page list, such as
			// 5 with three options, opens nothing.
			if (app.count >= 0 && app.count < pages.size()) {
				BasePage page = pages.get(app.count);
				this.activity.presenter.openPage(page);
			}
		}
	}
}
