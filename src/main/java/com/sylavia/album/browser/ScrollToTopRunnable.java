/*
 * Moves the page's list back to its first row when run.
 */
package com.sylavia.album.browser;

class ScrollToTopRunnable implements Runnable {
	final AlbumPage page;
	ScrollToTopRunnable(AlbumPage page) {
		this.page = page;
	}
	@Override
	public void run() {
		page.listView.setSelection(0);
	}
}
