/*
 * AlbumItem for one calendar year, which YearListLoader builds around an already filled directory.
 * Loading completes at once, its source info is the directory's newest item, and it is hidden in
 * display modes 4 and 6.
 */
package com.sylavia.a.a.a.album;

import com.sylavia.album.browser.LoadCallback;
import com.sylavia.album.action.AlbumItem;
import com.sylavia.android.cache.CacheDirectory;
import com.sylavia.sdk.playlist.ProgramItem;

public class YearAlbumItem extends AlbumItem {
    int year = 0;
    
    public YearAlbumItem(int year,CacheDirectory item) {
        super(item);
        this.year = year;
    }
    
    @Override 
    protected ProgramItem getSourceInfo() {
        return item.getNewestItem();
    }
    
    public int getYear() {
        return this.year;
    }
    
    @Override
    public void startLoading(LoadCallback callback) {
        // No background work is needed because the directory's items were added during grouping,
        // so the callback runs synchronously inside startLoading.
        state = 2;
        callback.onComplete();
    }

    @Override
    public boolean isCancelable() {
        return false;
    }
    
    @Override
    public boolean isVisibleInMode(int mode) {
        if (mode == 4 
                || mode == 6) {
            return false;
        }
        
        return super.isVisibleInMode(mode);
        }

    @Override
    public String getPath() {
        return "albums://year"+"@"+this.year;
    }

    @Override
    public String getTitle() {
        return this.year+"年";
    }

    @Override
    public String getKey() {
        return null;
    }

}
