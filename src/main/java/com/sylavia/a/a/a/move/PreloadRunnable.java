/*
 * Runnable that refreshes the page owned by a PreloadThread, posted from that thread once parsing
 * ends.
 */
package com.sylavia.a.a.a.move;

/**
 * 加载照片之后刷新页面
 */
class PreloadRunnable implements Runnable {

	private final PreloadThread owner;

	/**
	 * @param preloadThread
	 */
	PreloadRunnable(PreloadThread preloadThread) {
		this.owner = preloadThread;
	}

	@Override
	public void run() {
		// Runs on the main thread, since PreloadThread posts it there.
		owner.owner.refreshPage();
	}
}
