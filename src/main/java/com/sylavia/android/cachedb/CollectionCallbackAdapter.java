/*
 * Passes a collection to the callback's onItems, printing any exception so it does not reach the
 * caller.
 */
package com.sylavia.android.cachedb;

import java.util.Collection;

class CollectionCallbackAdapter implements CollectionConsumer {
	final AlbumCache cache;

	CollectionCallbackAdapter(AlbumCache this$0) {
		this.cache = this$0;
	}

	@Override
	public void accept(Collection collection, ItemCallback itemcallback) {
		try {
			itemcallback.onItems(collection);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
