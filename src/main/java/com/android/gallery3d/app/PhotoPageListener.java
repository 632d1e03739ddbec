/*
 * Reacts to page changes for the photo controller. onItemChanged records the new page state and,
 * while controls are enabled, activates, resumes or hides the photo view according to the step
 * from the old state; it then shows item 0 and refreshes menu and UI. onLoadingChanged shows item
 * 0 while the album is still loading, and finishes the state if loading ends with no items while
 * waiting for data.
 */
package com.android.gallery3d.app;

import com.android.gallery3d.data.MediaObject;
import com.android.gallery3d.data.Path;

class PhotoPageListener implements PageChangeListener {
	final PhotoPageController outer;

	PhotoPageListener(PhotoPageController outer) {
		this.outer = outer;
	}

	@Override
	public void onReset() {
	}

	@Override
	public void onItemChanged(int index, Path path) {
		int oldState = outer.pageState;
		outer.pageState = index;
		if (outer.controlsEnabled) {
			if (outer.pageState > 0)
				outer.controlsHidden = false;
			// A step from 0 up activates an inactive view, 2 to 1 resumes it, and 1 or more down
			// to 0 hides it along with the controls.
			if (oldState == 0 && outer.pageState > 0 && !outer.photoView.isActive())
				outer.photoView.setActive(true);
			else if (oldState == 2 && outer.pageState == 1)
				outer.photoView.resume();
			else if (oldState >= 1 && outer.pageState == 0) {
				outer.photoView.setHidden(true);
				outer.controlsHidden = true;
			}
		}
		if (!outer.controlsHidden) {
			if (path != null) {
				MediaObject item = outer.album.getItem(0);
				if (item != null)
					outer.showItem(item);
			}
			outer.updateMenu();
		}
		outer.updateUi();
	}

	@Override
	public void onLoadingChanged(boolean loading) {
		if (!outer.album.isLoaded()) {
			MediaObject item = outer.album.getItem(0);
			if (item != null)
				outer.showItem(item);
		} else if (outer.waitingForData && outer.adapter.getCount() == 0)
			outer.activity.getStateManager().finishState(outer);
	}
}
