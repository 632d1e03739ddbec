/*
 * Listener for the rename-tag dialog: onLoaded sets the album page's state to 4 and then reloads
 * its host, if any; onFailed does nothing.
 */
package com.sylavia.a.a.a.album;

import com.sylavia.sdk.listener.LoadListener;

class RenameTagCallback implements LoadListener {
	final RenameTagClickListener owner;
	RenameTagCallback(RenameTagClickListener o){
		this.owner=o;
	}

	@Override
	public void onFailed() {
		
	}

	@Override
	public void onLoaded() {
		this.owner.owner.state = 4;
		if (this.owner.owner.host != null)
			this.owner.owner.host.reload();		
	}
}
