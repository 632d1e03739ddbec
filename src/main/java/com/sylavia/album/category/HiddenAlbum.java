/*
 * Album page listing read-only and closed folders whose paths fall under a prefix. startLoading
 * sets state 1 and runs HiddenAlbumLoader on TaskExecutor, which fills albums and pictures and
 * sets state 2; getChildItems exposes only albums. The event handler registered in the constructor
 * reloads the host, and isCacheable subscribes a second handler while AlbumCache is still loading.
 */
package com.sylavia.album.category;

import com.sylavia.a.a.a.move.SingleGalleryController;
import com.sylavia.album.action.FavoriteListBase;
import com.sylavia.album.browser.LoadCallback;
import com.sylavia.android.cachedb.AlbumCache;
import com.sylavia.framework.pagebrowser.BrowserHost;
import com.sylavia.sdk.event.EventDispatcher;
import com.sylavia.sdk.event.EventSession;
import com.sylavia.sdk.filter.Filter;
import com.sylavia.sdk.network.TaskExecutor;
import com.telteria.resources.DrawableIds;

import java.util.List;

public class HiddenAlbum extends FavoriteListBase {

    List albums = null;

    List pictures = null;

    String prefix;

    Filter filter = new HiddenAlbumFilter(this);

    boolean pending;

    /**
     * Non-null while a loading-event subscription is active; HiddenAlbumReloadCallback clears it
     * so isCacheable can subscribe again.
     */
    EventSession loadRequest = null;

    /**
     * @param p
     *            文件路径的前缀。
     */
    public HiddenAlbum(final String p) {
        prefix = p;
        EventDispatcher.register(36, null, new HiddenAlbumLoadCallback(this), loader2);
    }

    public List getAlbums() {
        return albums;
    }

    public List getPictures() {
        return pictures;
    }

    @Override
    public List getChildItems() {
        return albums;
    }

    public boolean refresh() {
        // Set to true here and cleared by HiddenAlbumMatcher on any folder under the prefix that
        // holds items and is read-only or closed, so a true result means no such folder was seen.
        pending = true;
        AlbumCache.getInstance().forEachFolder(new HiddenAlbumMatcher(this));
        return pending;
    }

    @Override
    public String getPath() {
        return "albums://hidden";
    }

    @Override
    public String getTitle() {
        return "隐藏相册";
    }

    @Override
    public int getSortOrder() {
        return -15132304;
    }

    @Override
    public String getLabel() {
        return "系统和我的隐藏相册";
    }

    @Override
    public String getKey() {
        return null;
    }

    @Override
    public int getPriority() {
        return DrawableIds.invisible;
    }

    @Override
    public boolean isCacheable() {
        final boolean loaded = AlbumCache.getInstance().isLoadedFully();
        // Subscribes at most once while the cache is incomplete; the non-null loadRequest blocks a
        // second registration on later calls.
        if (!loaded && loadRequest == null) {
            loadRequest = EventDispatcher.register(8, "loading", new HiddenAlbumReloadCallback(this), loader2);
        }
        return loaded;
    }

    @Override
    public boolean isCancelable() {
        return true;
    }

    @Override
    public boolean canShowMenu(final BrowserHost host) {
        host.onPageShown(new SingleGalleryController(prefix));
        return true;
    }

    @Override
    public void startLoading(final LoadCallback request) {
        state = 1;
        TaskExecutor.execute(new HiddenAlbumLoader(this, request));
    }
}
