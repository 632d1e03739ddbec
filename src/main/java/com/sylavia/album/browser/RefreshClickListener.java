/*
 * Refresh button action for a WebItem that asks the item's current host to reload.
 */
package com.sylavia.album.browser;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
	final WebItem owner;
	RefreshClickListener(WebItem owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		owner.host.reload();
	}
}
