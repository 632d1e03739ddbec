/*
 * Photo entries in the album browser that draw through a lazily created PhotoOverlayDrawable and
 * take their thumbnail from ThumbMemoryCache. getIcon builds the overlay once. When the cache
 * holds no usable bitmap for the source info, getIcon also queues a ThumbnailLoadTask on the
 * item's loader. The overlay calls getLoadState on every draw to fetch the bitmap again.
 */
package com.sylavia.album.browser;

import android.graphics.drawable.Drawable;

import com.sylavia.android.app.AppSettings;
import com.sylavia.sdk.bitmap.Bitmapper;
import com.sylavia.sdk.playlist.ProgramItem;
import com.sylavia.sdk.thumbcache.ThumbMemoryCache;

import java.util.Iterator;
import java.util.List;

public abstract class BasePhotoItem extends BrowserItem {

    protected ProgramItem sourceInfo;
    protected PhotoOverlayDrawable overlayDrawable;

    protected ProgramItem getSourceInfo() {
        return sourceInfo;
    }

    /**
     * Queues a load only when the cache has no live bitmap and there is source info to load from.
     */
    protected void requestThumbnailIfMissing() {
        if(getLoadState() == null && getSourceInfo() != null) {
            loader.addTask(new ThumbnailLoadTask(this));
        }
    }

    @Override
    public void release() {
        // Only children that are photo items are touched. Their overlay is detached so its later
        // draws do nothing, and their source info is cleared so getLoadState returns null for
        // them.
        List children = getChildItems();
        if(children != null) {
            Iterator iterator = children.iterator();
            while(iterator.hasNext()) {
                BrowserItem localBrowserItem = (BrowserItem) iterator.next();
                if(localBrowserItem instanceof BasePhotoItem) {
                    if(((BasePhotoItem) localBrowserItem).overlayDrawable != null) {
                        ((BasePhotoItem) localBrowserItem).overlayDrawable.detach();
                        ((BasePhotoItem) localBrowserItem).overlayDrawable = null;
                    }
                    ((BasePhotoItem) localBrowserItem).sourceInfo = null;
                }
            }
        }
        super.release();
    }

    @Override
    public String getLabel() {
        // A null label makes PhotoOverlayDrawable skip its second text line.
        return null;
    }

    @Override
    public Drawable getIcon() {
        if(overlayDrawable == null) {
            overlayDrawable = new PhotoOverlayDrawable(this);
        }
        requestThumbnailIfMissing();
        return overlayDrawable;
    }

    @Override
    public Bitmapper getLoadState() {
        Bitmapper localBitmapper = null;

        ProgramItem sourceInfo = this.getSourceInfo();
        if(sourceInfo != null) {
            int key = getThumbKey(sourceInfo);
            localBitmapper = ThumbMemoryCache.getBitmap(key);
            // A recycled bitmap is dropped from the cache and treated as missing.
            if(localBitmapper != null && localBitmapper.isRecycled()) {
                ThumbMemoryCache.evictBitmap(key);
                localBitmapper = null;
            }
        }

        return localBitmapper;
    }

    @Override
    public boolean isSelected() {
        return AppSettings.getInstance().isSmallGroupHeaders();
    }
}
