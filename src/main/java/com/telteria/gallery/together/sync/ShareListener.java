/*
 * Callbacks from SharePersistTask while it stores a new share: onPictureSaved for each picture,
 * then onShareSaved. It also inherits onUserAdded.
 */
package com.telteria.gallery.together.sync;

import com.telteria.gallery.together.model.PhotoGroup;
import com.telteria.gallery.together.model.PhotoItem;

public interface ShareListener extends UserListener
{
	void onShareInserted(long shareId);
	
	void onFinished();
	
	void onShareSaved(PhotoGroup share);
	
	void onPictureSaved(PhotoItem photo);
}
