package com.sylavia.album.category;

import com.sylavia.android.photo.RestoreCompletionCallback;

class RestoreCallback implements RestoreCompletionCallback{
	final RestoreClickListener owner;

	RestoreCallback(RestoreClickListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void onComplete() {
		// The bin's host must be attached when the restore completes, because it is called
		// without a null check.
		this.owner.owner.state = 4;
		this.owner.owner.host.reload();
	}


}
