/*
 * Loader attached to an item, supplying the requested thumbnail size and a reset hook.
 */
package com.sylavia.album.browser;

import com.sylavia.sdk.network.Task;

public interface ItemLoader {
	void start();
	void addTask(Task task);
	void cancel();
	public int getRequestWidth();
	public int getRequestHeight();
	void reset();
}
