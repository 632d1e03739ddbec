/*
 * Reports one item to the callback's onSaved, printing any exception so it does not reach the
 * caller.
 */
package com.sylavia.android.cachedb;

import com.sylavia.sdk.playlist.ProgramItem;

class ItemCallbackAdapter implements ItemConsumer {
	final AlbumCache cache;

	ItemCallbackAdapter(AlbumCache this$0) {
		this.cache = this$0;
	}

	@Override
	public void accept(ProgramItem programitem, ItemCallback itemcallback) {
		try {
			itemcallback.onSaved(programitem);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
