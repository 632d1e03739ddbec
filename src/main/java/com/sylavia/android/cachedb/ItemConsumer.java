/*
 * Takes one item together with the callback that should receive it.
 */
package com.sylavia.android.cachedb;

import com.sylavia.sdk.playlist.ProgramItem;

interface ItemConsumer {
	void accept(ProgramItem programitem, ItemCallback itemcallback);
}
