/*
 * Reloads the owning WebPage when the refresh tool button is tapped.
 */
package com.sylavia.ui.page;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
	final WebPage page;

	RefreshClickListener(WebPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View paramView) {
		page.reload();
	}
}
