/*
 * Click listener that asks the photo page to open the note editor through editNote.
 */
package com.android.gallery3d.app;

import android.view.View;

class EditNoteClickListener implements View.OnClickListener {
	final PhotoPageController outer;

	EditNoteClickListener(PhotoPageController outer) {
		this.outer = outer;
	}

	@Override
	public void onClick(View v) {
		outer.editNote();
	}
}
