/*
 * AlbumItem for one city group built by CityListLoader. It keeps the city name for its title and
 * path, takes its source info from the wrapped directory's newest item, and hides itself in
 * display modes 4 and 6.
 */
package com.sylavia.a.a.a.album;

import com.sylavia.album.action.AlbumItem;
import com.sylavia.android.cache.CacheDirectory;
import com.sylavia.sdk.playlist.ProgramItem;

public class CityAlbumItem extends AlbumItem {
    String city = null;
    
    public CityAlbumItem(String city,CacheDirectory item) {
        super(item);
        this.city = city;
    }
    
    @Override 
    protected ProgramItem getSourceInfo() {
        return item.getNewestItem();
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
        return "albums://city"+"@"+this.city;
    }

    @Override
    public String getTitle() {
        return this.city;
    }

    @Override
    public String getKey() {
        return null;
    }
}
