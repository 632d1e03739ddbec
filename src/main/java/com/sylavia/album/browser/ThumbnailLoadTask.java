/*
 * Fills the memory thumbnail cache for one photo item. A cached bitmap is used as it is; otherwise
 * ThumbnailLoader is asked, and failing that the full photo is decoded, cropped to the loader's
 * requested size, rotated for stream items and handed back to ThumbnailLoader. Afterwards
 * onExecuted redraws the item's overlay and resets its loader.
 */
package com.sylavia.album.browser;

import com.sylavia.android.photo.ActivityNavigator;
import com.sylavia.android.photo.PhotoUtil;
import com.sylavia.android.theme.ThemeColors;
import com.sylavia.sdk.bitmap.Bitmapper;
import com.sylavia.sdk.bitmap.DecodeException;
import com.sylavia.sdk.network.Task;
import com.sylavia.sdk.network.TaskQueueHolder;
import com.sylavia.sdk.playlist.ProgramItem;
import com.sylavia.sdk.thumbcache.ThumbMemoryCache;

public class ThumbnailLoadTask extends Task {
	final BasePhotoItem owner;

	protected ThumbnailLoadTask(BasePhotoItem owner) {
		this.owner = owner;
	}

	@Override
    public void execute(TaskQueueHolder holder) {
    	Bitmapper tmp = null;
    	// Decode errors and out-of-memory errors are swallowed without logging, and other
    	// exceptions print a stack trace; in none of these cases is a bitmap cached.
    	try {
    		ProgramItem programItem = owner.getSourceInfo();
    		// Nothing is done when the item has lost its loader or has no source.
    		if (owner.loader == null || programItem == null) return;
    		int key = owner.getThumbKey(programItem);
    		tmp = ThumbMemoryCache.getBitmap(key);
    		if (tmp == null) {
    			// Requests narrower than ThemeColors.cornerRadiusValue skip decoding, so only an
    			// already cached bitmap is used.
    			if (owner.loader.getRequestWidth() >= ThemeColors.cornerRadiusValue) {
    				int w = owner.loader.getRequestWidth();
    				int h = owner.loader.getRequestHeight();
    				tmp = ThumbnailLoader.loadThumbnail(owner, programItem, w, h);
            		if (tmp == null) {
            			tmp = PhotoUtil.loadPhoto(ActivityNavigator.getCurrentActivity(), programItem);
    					if (tmp != null) {
    						// When cropping fails the uncropped bitmap is kept; when it succeeds
    						// the original is recycled so only one copy stays alive.
    						Bitmapper cropped = tmp.cropTo(w, h);
    						Bitmapper source;
    						if (cropped != null) {
    							Bitmapper.recycleSafely(tmp);
    							source = cropped;
    						} else {
    							source = tmp;
    						}
    						// Stream items are rotated by their source category, and the source is
    						// recycled only once the rotated copy exists.
    						if (programItem.isStreamType() && (tmp = source.rotate(programItem.getSourceCategory())) != null) {
    							Bitmapper.recycleSafely(source);
    						} else {
    							tmp = source;
    						}
    						ThumbnailLoader.loadThumbnailAsync(owner, programItem, w, h, tmp);
    					}
            		}
    			}
        		// The resulting bitmap is cached under the item's thumb key, so the next run finds
        		// it at once.
        		if (tmp != null) {
        			ThumbMemoryCache.putBitmap(key, tmp);
        		}
    		}
    	} catch (DecodeException e) {
    		
    	} catch (Exception e) {
    		e.printStackTrace();
    	} catch (OutOfMemoryError e) {
    		
    	}
    }
	@Override
    public void onExecuted(boolean morePending) {
    	// Once loaded, the owner's overlay redraws and its loader resets, while both are still
    	// present.
    	if (this.owner.overlayDrawable != null && this.owner.loader != null) {
			this.owner.overlayDrawable.refresh();
			this.owner.loader.reset();
		}
    }
	@Override
	public boolean needsCallback() {
		return true;
	}
}
