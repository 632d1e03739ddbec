package com.sylavia.album.action;

import com.sylavia.sdk.listener.LoadListener;

/**
 * Reports a finished rename back to the list that opened the dialog, through three owner links.
 */
class RenameCallback implements LoadListener {
	final RenameInputListener owner;

	RenameCallback(RenameInputListener owner) {
		this.owner = owner;
	}

	/**
	 * A failed rename leaves the list state and host untouched.
	 */
	public void onFailed() {
	}

	public void onLoaded() {
		if (this.owner.owner.owner.host != null) {
			this.owner.owner.owner.state = 4;
			this.owner.owner.owner.host.reload();
		}
	}

}
