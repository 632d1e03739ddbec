/*
 * Click handler that flips the global small-group-headers setting, then sets the owner page to
 * state 4 and reloads its host if one is attached.
 */
package com.sylavia.a.a.a.move;

import android.view.View;

import com.sylavia.android.app.AppSettings;

class SmallThumbnailToggleListener implements View.OnClickListener {
	final AlbumFoldersPage owner;
	SmallThumbnailToggleListener(AlbumFoldersPage owner){
		this.owner=owner;
	}
	@Override
	public void onClick(View v) {
		AppSettings.getInstance().setSmallGroupHeaders(!AppSettings.getInstance().isSmallGroupHeaders());
		this.owner.state = 4;
		if (this.owner.host != null) {
			this.owner.host.reload();
		}
	}
}
