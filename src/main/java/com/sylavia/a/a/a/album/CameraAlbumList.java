package com.sylavia.a.a.a.album;

import com.sylavia.album.browser.BasePhotoItem;
import com.sylavia.album.browser.LoadCallback;
import com.sylavia.sdk.network.TaskExecutor;
import com.telteria.resources.DrawableIds;
import java.util.List;

public class CameraAlbumList extends BasePhotoItem {
    /**
     * -1 means the category count is not known yet; getTitle and isCacheable both test for it.
     */
    int count = -1;
    List items = null;
    
    @Override
    public void startLoading(LoadCallback callback) {
        TaskExecutor.execute(new CameraAlbumLoader( this,callback));
    }

    @Override
    public boolean isCancelable() {
        return true;
    }

    @Override
    public List getChildItems() {
        return items;
    }

    @Override
    public String getPath() {
        return "albums://camera";
    }

    @Override
    public String getTitle() {
        // With count 3 the title reads 相机(3); before counting finishes it is the bare name.
        if (count != -1)
            return "相机"+"("+count+")";
        return "相机";
    }

    @Override
    public String getKey() {
        return null;
    }

    @Override
    public int getSortOrder() {
        return -1000000 - 148606;
    }

    @Override
    public int getDepth() {
        return 0;
    }

    @Override
    public int getPriority() {
        return DrawableIds.ic_menu_camera;
    }
    
    @Override
    public boolean isCacheable() {
        // Each call made while count is still -1 schedules another count task, and the item
        // reports itself cacheable only after a count has arrived.
        if (count == -1)
            TaskExecutor.execute(new CameraCountLoader(this));
        return count != -1;
    }
    
}
