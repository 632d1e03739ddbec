/*
 * Forwards a header click to its actions; attached only when actions were set at view creation.
 */
package com.sylavia.album.sections;

import android.view.View;

class HeaderIconClickListener implements View.OnClickListener {
	final SimpleSectionHeader header;

	HeaderIconClickListener(SimpleSectionHeader header) {
		this.header = header;
	}

	@Override
	public void onClick(View view) {
		this.header.actions.onIconClick();
	}
}
