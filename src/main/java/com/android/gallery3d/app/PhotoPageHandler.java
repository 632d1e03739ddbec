/*
 * Maps message codes for the photo page to controller calls. Codes 1, 5, 6 and 7 refresh the
 * current item, update the menu, request a render or refresh the photo. Codes 10 and 11 handle the
 * pending item, 12 and 14 hide the controls, and any other code is ignored.
 */
package com.android.gallery3d.app;

import android.os.Message;
import android.os.SystemClock;

import com.android.gallery3d.data.MediaObject;
import com.android.gallery3d.ui.GLRoot;
import com.android.gallery3d.ui.RootHandler;

class PhotoPageHandler extends RootHandler {
	final PhotoPageController outer;

	PhotoPageHandler(PhotoPageController outer, GLRoot root) {
		super(root);
		this.outer = outer;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
			case 1 :
				outer.refreshCurrent();
				break;

			case 5 :
				outer.updateMenu();
				break;

			case 6 :
				outer.activity.getGLRoot().requestRender();
				break;

			case 7 :
				outer.refreshPhoto();
				break;

			case 10 :
				// 0x8000: the pending item supports the full image
				if (!outer.photoView.isActive() && outer.pendingItem != null
						&& (outer.pendingItem.getSupportedOperations() & 0x8000) != 0) {
					outer.photoView.setActive(true);
				}
				break;

			case 11 : {
				// The pending item is cleared before showItem, so it is shown only once.
				MediaObject mediaObject = outer.pendingItem;
				outer.pendingItem = null;
				outer.showItem(mediaObject);
				break;
			}

			case 12 :
				outer.hideControlsNow();
				break;

			// A self-reposting hide timer: with hideAt 500 ms after now it re-posts itself with a
			// delay of 500, and on the next run delay is at most 0, so it clears hideScheduled and
			// hides.
			case 14 : {
				long now = SystemClock.uptimeMillis();
				long delay = outer.hideAt - now;
				if (delay <= 0) {
					outer.hideScheduled = false;
					outer.hideControlsNow();
					break;
				}
				outer.uiHandler.sendEmptyMessageDelayed(14, delay);
				break;
			}

			default :
				break;
		}
	}
}
