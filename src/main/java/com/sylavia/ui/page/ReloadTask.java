/*
 * Lets WebPage.reload run itself again on the main thread.
 */
package com.sylavia.ui.page;

class ReloadTask implements Runnable {
	final WebPage page;

	ReloadTask(WebPage page) {
		this.page = page;
	}

	@Override
	public void run() {
		page.reload();
	}
}
