/*
 * Runnable that detaches pages far from the ScrollLayout's current screen, keeping only the
 * current page and one on each side attached.
 */
package com.sylavia.sdk.views;

import android.util.Log;
import android.view.View;

class PageRecycler implements Runnable {
	final ScrollLayout layout;

	PageRecycler(ScrollLayout layout) {
		this.layout = layout;

	}

	@Override
	public void run() {
		if (layout.scrollListener != null) {
			int current = layout.currentScreen;
			// For example, with current 4 and 10 pages, pages 0 to 2 and 6 to 9 are removed, and 3
			// to 5 stay.
			for (int i = 0; i < current - 1; i++) {
				// create is false, so only existing page views are fetched; null or detached ones
				// are skipped.
				View view = layout.scrollListener.getPageView(i, false);
				if (null != view && view.getParent() != null) {
					view.setVisibility(View.GONE);
					layout.removeView(view);
					Log.d("ScrollLayout", "remove :" + i);
				}

			}
			int lastPage = layout.scrollListener.getPageCount();
			for (int i = current + 2; i < lastPage; i++) {
				View view = layout.scrollListener.getPageView(i, false);
				if (null != view && view.getParent() != null) {
					view.setVisibility(View.GONE);
					layout.removeView(view);
					Log.d("ScrollLayout", "remove :" + i);
				}
			}

		}
	}
}
