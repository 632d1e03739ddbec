/*
 * Forwards tab-browser callbacks to the presenter, which reloads when the page set changes and
 * binds a page when it is selected.
 */
package com.sylavia.android.activity.home;

import com.sylavia.framework.pagebrowser.BasePage;
import com.sylavia.framework.pagebrowser.PageEventListener;

class BrowserCallbackListener implements PageEventListener {
	final MainActivity2 activity;

	BrowserCallbackListener(MainActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onPagesChanged() {
		this.activity.presenter.onReload();
	}

	@Override
	public void onPageSelected(BasePage page) {
		this.activity.presenter.openPage(page);
	}
}
