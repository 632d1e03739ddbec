/*
 * Listener for the delete-tag dialog: onLoaded sets the album page's state to 4 and then reloads
 * its host, if any; onFailed does nothing.
 */
package com.sylavia.a.a.a.album;

import com.sylavia.sdk.listener.LoadListener;

class DeleteTagCallback implements LoadListener {
	final DeleteTagClickListener owner;
	DeleteTagCallback(DeleteTagClickListener o){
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
