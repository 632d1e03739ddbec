/*
 * Toggles the page's locked state, lets the processor refresh the page through onPageLoaded, and
 * then scrolls to the previous page if it is now locked or to the next page if it is unlocked.
 */
package com.sylavia.ui.page;

import android.view.View;

class LockClickListener implements View.OnClickListener {
	final WebPage page;

	LockClickListener(WebPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View view) {
		page.locked = !page.locked;
		page.processor.onPageLoaded(page);
		if (page.locked) {
			page.processor.scrollToPrevious();
		} else {
			page.processor.scrollToNext();
		}
	}
}
