/*
 * A fixed album entry built around the GIF folder that AlbumCache keeps. It starts disabled,
 * reports the same path that GifAlbumProvider registers, and hides itself in two browser types.
 */
package com.sylavia.album.category;

import com.sylavia.album.action.AlbumItem;
import com.sylavia.android.cachedb.AlbumCache;
import com.sylavia.sdk.playlist.ProgramItem;
import com.telteria.resources.DrawableIds;

public class GifAlbum extends AlbumItem {

    public GifAlbum() {
        super(AlbumCache.getInstance().getGifFolder());
        enabled = false;
    }

    @Override
    public String getPath() {
        return "album://gif";
    }

    @Override
    public String getTitle() {
        return "Gif";
    }

    @Override
    protected ProgramItem getSourceInfo() {
        return super.getSourceInfo();
    }

    @Override
    public boolean isCancelable() {
        return false;
    }

    @Override
    public boolean isVisibleInMode(final int browserType) {
        // Browser types 4 and 6 never show this entry; any other type falls back to the parent's
        // rule.
        if (browserType == 4 || browserType == 6) { return false; }
        return super.isVisibleInMode(browserType);
    }

    @Override
    public String getKey() {
        return null;
    }

    @Override
    public int getSortOrder() {
        return -7649443;
    }

    @Override
    public int getPriority() {
        // The icon id is returned only while getSourceInfo yields null; once it yields a value the
        // priority becomes 0.
        return getSourceInfo() == null ? DrawableIds.gif2 : 0;
    }

    @Override
    public int getDepth() {
        return 0;
    }
}
