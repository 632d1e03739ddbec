package com.sylavia.album.category;

import com.sylavia.android.photo.SimpleCallback;

/**
 * Refreshes the recycle bin once its folders are deleted.
 */
class EmptyRecycleCallback implements SimpleCallback {
	final EmptyRecycleClickListener owner;

	EmptyRecycleCallback(EmptyRecycleClickListener owner) {
		this.owner = owner;
	}

	@Override
	public boolean isEnabled() {
		return false;
	}

	@Override
	public void onDeleted() {
		// Marked released, as the bin's other callbacks do, so the reload reads the bin again.
		this.owner.owner.state = 4;
		if (this.owner.owner.host != null) {
			this.owner.owner.host.reload();
		}
	}

	@Override
	public void onRecycled() {
		
	}
}
