package com.sylavia.album.category;

import com.sylavia.android.photo.SimpleCallback;

/**
 * Refreshes the bin when its folders are deleted or recycled. Each time it sets state 4 before
 * notifying.
 */
class DeleteCallback implements SimpleCallback {
	final DeleteClickListener owner;

	DeleteCallback(DeleteClickListener owner) {
		this.owner = owner;
	}
	
	@Override
	public boolean isEnabled() {
		return false;
	}

	@Override
	public void onDeleted() {
		this.owner.owner.state = 4;
		if (this.owner.owner.host != null) {
			this.owner.owner.host.reload();			
		}
	}

	@Override
	public void onRecycled() {
		this.owner.owner.state = 4;
		if (this.owner.owner.host != null) {
			this.owner.owner.host.reload();
		}		
	}

}
