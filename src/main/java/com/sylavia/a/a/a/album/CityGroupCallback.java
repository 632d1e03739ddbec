/*
 * Item visitor used by CityListLoader that groups cache items by region. The first item of a
 * region creates a CacheDirectory named after it, and every item of that region, the first
 * included, is added to that directory.
 */
package com.sylavia.a.a.a.album;

import com.sylavia.android.cache.CacheDirectory;
import com.sylavia.android.cache.ItemVisitor;
import com.sylavia.sdk.playlist.ProgramItem;
import java.util.Map;

class CityGroupCallback implements ItemVisitor {
        final CityListLoader owner;
        private final Map cities;

        CityGroupCallback(CityListLoader owner,Map cities) {
            this.owner = owner;
            this.cities = cities;
        }

        @Override
        public boolean accept(ProgramItem item, int index, int total) {
            // Items with no region are left out of every city album.
            if (item.getRegion() != null) {
                String city = item.getRegion();
                CacheDirectory camera = (CacheDirectory)cities.get(city);
                
                if (camera == null) {
                    camera = new CacheDirectory(city,"city");
                    cities.put(city, camera);
                }
                
                camera.addItemLocked(item,true);
            }
            return false;
        }
    }
