/*
 * Fills in missing regions for program items that have coordinates. A filter first gathers every
 * item that has a location but no region, and each one is then resolved through CityResolver. A
 * resolved item gets its region and is stored with its result in CacheDatabase. Listeners hear
 * "cityVolumesUpdated" once after gathering and again after each resolved item, then
 * "cityVolumesLoaded"; an exception ends the run early, is only printed, and skips the final
 * event.
 */
package com.sylavia.android.cachedb;

import com.sylavia.sdk.event.EventDispatcher;
import com.sylavia.sdk.geo.CityResolver;
import com.sylavia.sdk.geo.CityResult;
import com.sylavia.sdk.network.AppContext;
import com.sylavia.sdk.playlist.ProgramItem;

import java.util.Iterator;
import java.util.LinkedList;

public class CityVolumeLoader {
    public static void updateCityVolumes() {
        try {
            LinkedList unresolved = new LinkedList();
            // UnresolvedFilter fills the list as a side effect and answers false for every item.
            ProgramItem.forEachMatching(new UnresolvedFilter(unresolved));
            EventDispatcher.dispatch(8, "cityVolumesUpdated", null);

            Iterator it = unresolved.iterator();
            while (it.hasNext()) {
                ProgramItem item = (ProgramItem) it.next();
                CityResult result = CityResolver.resolve(AppContext.getApplication(), item.getLatitude(), item.getLongitude());
                // Items whose lookup returns null or has no region are left without a region and
                // raise no event.
                if (result != null && result.getRegion() != null) {
                    item.setRegion(result.getRegion());
                    CacheDatabase.getInstance().insertImageWithResult(item, result);
                    EventDispatcher.dispatch(8, "cityVolumesUpdated", null);
                }
            }

            EventDispatcher.dispatch(8, "cityVolumesLoaded", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
