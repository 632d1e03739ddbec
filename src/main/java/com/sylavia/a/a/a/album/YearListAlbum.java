package com.sylavia.a.a.a.album;

import com.sylavia.album.browser.LoadCallback;
import com.sylavia.android.cachedb.CameraFolderCache;
import com.sylavia.sdk.network.TaskExecutor;
import com.sylavia.sdk.playlist.ProgramItem;
import java.util.List;

/**
 * 年份列表
 * 
 */
public final class YearListAlbum extends BaseEventController {
    List items = null;
    /**
     * -1 until YearCountLoader stores the number of distinct years.
     */
    int yearCount = -1;
    
    @Override
    protected ProgramItem getSourceInfo() {
        return CameraFolderCache.getInstance().getNewestItem();
    }

    @Override
    public void startLoading(LoadCallback callback) {
        this.state = 1;
        TaskExecutor.execute(new YearListLoader( this,callback));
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
    public void release() {
        // Resets state and clears the list after the base release, so the next load rebuilds from
        // the cache.
        super.release();
        state = 0;
        items = null;
    }
    

    @Override
    public String getPath() {
        return "albums://years";
    }

    @Override
    public String getTitle() {
        // With three years the title is 年代(3).
        if (yearCount != -1)
            return "年代"+"("+yearCount+")";
        return "年代";
    }

    @Override
    public String getKey() {
        return null;
    }
    
    @Override
    public boolean isCacheable() {
        if (yearCount == -1)
            TaskExecutor.execute(new YearCountLoader(this));
        return yearCount != -1;
    }
}
