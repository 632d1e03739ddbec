/*
 * Signals a finished load; AlbumPage passes a ReloadCallback so the list refreshes.
 */
package com.sylavia.album.browser;

public interface LoadCallback {
	void onComplete();
}
