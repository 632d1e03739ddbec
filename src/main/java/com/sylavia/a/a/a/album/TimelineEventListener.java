package com.sylavia.a.a.a.album;

import com.sylavia.android.cache.CacheDirectory;
import com.sylavia.android.cachedb.CameraFolderCache;
import com.sylavia.sdk.event.EventHandler;
import com.sylavia.sdk.event.EventSession;

/**
 * Event handler for the timeline page that acts only on event type 3 whose argument is the camera
 * folder cache or a persistent cache directory. Then a page whose state is not 0 is set to 4, and
 * its host reloads if one is set. It always returns false.
 */
class TimelineEventListener implements EventHandler {
	final TimelineAlbumPage owner;
	TimelineEventListener(TimelineAlbumPage o){
		this.owner=o;
	}
	
	@Override
	public boolean handleEvent(int eventType, String s,
			Object eventArgs, EventSession session) {
		if(eventType == 3){
			// The cast throws ClassCastException if a type-3 event carries some other object.
			CacheDirectory item=(CacheDirectory) eventArgs;
			if(item!= null && (item==CameraFolderCache.getInstance() || item.isPersistent())){
				if(this.owner.state !=0)
					this.owner.state=4;
				if(this.owner.host!=null)
					this.owner.host.reload();
			}
			
		}
		return false;
	}
}
