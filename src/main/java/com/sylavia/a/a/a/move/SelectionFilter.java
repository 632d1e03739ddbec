/*
 * Item filter that accepts an item only when its isPlayable value equals the flag given at
 * construction: true keeps playable items, false keeps the rest.
 */
package com.sylavia.a.a.a.move;

import com.sylavia.android.cache.ItemFilter;
import com.sylavia.sdk.playlist.ProgramItem;

class SelectionFilter implements ItemFilter {

    final PhotoVolumeApplet host;

    private final boolean wantedFlag;

    SelectionFilter(PhotoVolumeApplet photoBrowserApplet1, boolean wantedFlag) {
        this.host = photoBrowserApplet1;
        this.wantedFlag = wantedFlag;
    }

    @Override
    public boolean accept(ProgramItem item) {
        return wantedFlag == item.isPlayable();
    }
}
