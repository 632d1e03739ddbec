/*
 * Forwards a title click to the header's actions, read at click time so actions set after the view
 * was built still fire.
 */
package com.sylavia.album.sections;

import android.view.View;

class HeaderTitleClickListener implements View.OnClickListener {
	final SimpleSectionHeader header;

	HeaderTitleClickListener(SimpleSectionHeader header) {
		this.header = header;
	}

	@Override
	public void onClick(View view) {
		if (this.header.actions != null) {
			this.header.actions.onTitleClick();
		}

	}
}
