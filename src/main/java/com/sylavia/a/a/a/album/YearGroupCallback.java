/*
 * Item visitor used by YearListLoader that groups dated cache items into one CacheDirectory per
 * year; the directory, named by the year as text, is created when its year first appears.
 */
package com.sylavia.a.a.a.album;

import com.sylavia.android.cache.CacheDirectory;
import com.sylavia.android.cache.ItemVisitor;
import com.sylavia.sdk.playlist.ProgramItem;
import java.util.Map;

class YearGroupCallback implements ItemVisitor {
        final YearListLoader owner;
        private final Map years;

        YearGroupCallback(YearListLoader owner,Map years) {
            this.owner = owner;
            this.years = years;
        }

        @Override
        public boolean accept(ProgramItem item, int index, int total) {
            if (item.date != null) {
                // Adds 1900 to getYear(), so a value of 121 becomes the key 2021; the int is boxed
                // to Integer for both get and put, so lookups match.
                int year = item.date.getYear()+1900;
                CacheDirectory camera = (CacheDirectory)years.get(year);
                
                if (camera == null) {
                    camera = new CacheDirectory(""+year,"year");
                    years.put(year, camera);
                }
                
                camera.addItemLocked(item,true);
            }
            return false;
        }
    }
