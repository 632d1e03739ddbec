/*
 * Decode task that PhotoItem.a creates for items whose mediaType is 1; all decoding is inherited
 * from BitmapDecodeTask.
 */
package com.dalnetix.gallery2.decode;

import com.android.gallery3d.app.m;
import com.android.gallery3d.c.j;
import com.sylavia.sdk.playlist.ProgramItem;

public class LocalBitmapTask extends BitmapDecodeTask {

	private String path;
	
	LocalBitmapTask(m app, ProgramItem item, int target, String path) {
		super(app, item, target, j.b(target));
		this.path = path;		
	}
}
