/*
 * Click handler that flips the note view between visible (0) and gone (8), then reads the
 * visibility back and stores it as the show-comment setting so the two agree.
 */
package com.android.gallery3d.app;

import android.view.View;

import com.sylavia.android.app.AppSettings;

class NoteToggleClickListener implements View.OnClickListener {
	final PhotoPageController outer;

	NoteToggleClickListener(PhotoPageController outer) {
		this.outer = outer;
	}

	@Override
	public void onClick(View v) {
		outer.noteHolder.view.setVisibility(outer.noteHolder.view.getVisibility() == 8 ? 0 : 8);
		AppSettings.getInstance().setShowPhotoComment(outer.noteHolder.view.getVisibility() != 8);
	}
}
