/*
 * Container page whose children are a fixed set of special albums. startLoading sets state 1 and
 * runs MoreAlbumsLoader on TaskExecutor, which fills albums, sets state 2 and calls back.
 */
package com.sylavia.album.category;

import com.sylavia.a.a.a.album.BaseEventController;
import com.sylavia.album.browser.LoadCallback;
import com.sylavia.sdk.network.TaskExecutor;
import com.telteria.resources.DrawableIds;

import java.util.List;

public class MoreAlbums extends BaseEventController {

    List albums = null;

    @Override
    public List getChildItems() {
        return albums;
    }

    @Override
    public String getPath() {
        return "albums://more";
    }

    @Override
    public String getTitle() {
        return "更多";
    }

    @Override
    public int getSortOrder() {
        return -1148606;
    }

    @Override
    public String getLabel() {
        return "我的专辑";
    }

    @Override
    public String getKey() {
        return "长按以重命名、删除专辑...";
    }

    @Override
    public int getPriority() {
        return DrawableIds.ic_menu_camera;
    }

    @Override
    public boolean isCancelable() {
        return true;
    }

    @Override
    public void startLoading(final LoadCallback request) {
        state = 1;
        TaskExecutor.execute(new MoreAlbumsLoader(this, request));
    }

    @Override
    public void release() {
        // Only the state is reset; albums keeps the last list until the next load replaces it.
        state = 0;
    }

}
