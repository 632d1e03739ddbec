/*
 * Background thread that parses the page's photos and then asks the main thread to refresh the
 * page.
 */
package com.sylavia.a.a.a.move;

import com.sylavia.sdk.network.AppContext;

/**
 * 加载照片线程
 * 
 */
class PreloadThread extends Thread {

	final PhotoVolumeApplet owner;

	/**
	 * @param photoVolumeApplet
	 */
	PreloadThread(PhotoVolumeApplet photoVolumeApplet) {
		this.owner = photoVolumeApplet;
	}

	@Override
	public void run(){
		// Parsing runs on this thread; the refresh is posted only if the adapter still exists
		// afterwards.
		owner.parsePhotos();
		if(owner.albumAdapter != null){
			// The refresh goes back to the main thread because it changes the page's views.
			AppContext.postOnMainThread(new PreloadRunnable(this));
		}
	}
}
