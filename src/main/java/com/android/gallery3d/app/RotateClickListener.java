/*
 * Click handler that rotates the album's item at index 0 by 90 degrees and tells the photo view
 * that slot 0 changed; with no item it does nothing.
 */
package com.android.gallery3d.app;

import android.view.View;

import com.android.gallery3d.data.MediaObject;

class RotateClickListener implements View.OnClickListener {
	final PhotoPageController outer;

	RotateClickListener(PhotoPageController outer) {
		this.outer = outer;
	}

	@Override
	public void onClick(View v) {
		MediaObject mediaObject = outer.album.getItem(0);
		if (mediaObject != null) {
			mediaObject.rotate(90);
			outer.photoView.notifyItemChanged(0);
		}
	}
}
