package com.sylavia.a.a.a.album;

import com.sylavia.album.browser.BasePhotoItem;
import com.sylavia.album.browser.LoadCallback;
import com.sylavia.android.photo.ActivityNavigator;
import com.sylavia.sdk.bitmap.Bitmapper;
import com.sylavia.sdk.bitmap.DrawableCache;
import com.sylavia.sdk.network.TaskExecutor;
import com.telteria.resources.DrawableIds;
import com.telteria.resources.Layout;
import java.util.List;

/**
 * 城市列表
 * 
 */
public final class CityListAlbum extends BasePhotoItem {
	List items = null;
    int cityCount = -1;
   
	@Override
    public void startLoading(LoadCallback callback) {
        TaskExecutor.execute(new CityListLoader(this,callback));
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
        super.release();
        items = null;
        state = 0;
    }
    

    @Override
    public String getPath() {
        return "albums://citys";
    }

    @Override
    public String getTitle() {
        return "城市";
    }

    @Override
    public String getKey() {
        return null;
    }

    @Override
    public Bitmapper getLoadState() {
        return DrawableCache.loadDrawable(ActivityNavigator.getCurrentActivity(), DrawableIds.location);
    }

    @Override
    public int getEmptyLayoutId() {
        return Layout.no_city_view;
    }

    
    
    @Override
    public boolean isCacheable() {
        // Each call made while cityCount is -1 schedules another AlbumCounter.
        if (cityCount  == -1)
            TaskExecutor.execute(new AlbumCounter(this));
        return cityCount != -1;
    }
}
