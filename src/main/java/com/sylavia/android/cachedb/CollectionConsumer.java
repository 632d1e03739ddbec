/*
 * Takes a collection of items together with the callback that receives them.
 */
package com.sylavia.android.cachedb;

import java.util.Collection;

interface CollectionConsumer {
	void accept(Collection collection, ItemCallback itemcallback);
}
