/*
 * Click listener that opens the photo page's screenshot context menu through showScreenShotMenu.
 */
package com.android.gallery3d.app;

import android.view.View;

class ScreenShotClickListener implements View.OnClickListener {
	final PhotoPageController outer;

	ScreenShotClickListener(PhotoPageController outer) {
		this.outer = outer;
	}

	@Override
	public void onClick(View v) {
		outer.showScreenShotMenu();
	}
}
