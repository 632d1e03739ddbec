/*
 * Click handler that clears the activity overlay, then runs the controller's editPhoto while
 * holding the GL root lock; the finally block releases the lock even if editing throws.
 */
package com.android.gallery3d.app;

import android.view.View;

class EditClickListener implements View.OnClickListener {
	final PhotoPageController outer;

	EditClickListener(PhotoPageController outer) {
		this.outer = outer;
	}

	@Override
	public void onClick(View v) {
		outer.activity.clearOverlay();
		com.android.gallery3d.ui.GLRoot root = outer.activity.getGLRoot();
		root.lock();
		try {
			outer.editPhoto();
		} finally {
			root.unlock();
		}
	}
}
