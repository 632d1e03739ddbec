/*
 * Click listener that dispatches event 48 with a copy of the selected photos, the clicked view and
 * a zero offset.
 */
package com.sylavia.a.a.a.move;

import android.view.View;

import com.sylavia.sdk.event.EventDispatcher;
import com.sylavia.sdk.network.ErrorLogger;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 分享选择
 * 
 * 
 */
class ShareSelectedListener implements View.OnClickListener {

	private final PhotoVolumeApplet owner;
	
	@Override
	public void onClick(View v) {
		try {
			// The selection is copied into a new list, so the shared list keeps the photos
			// selected at click time.
			ArrayList selected = new ArrayList(this.owner.albumAdapter.getSelected());
			HashMap args = new HashMap();
			args.put("photos", selected);
			args.put("arch", (View)v);
			args.put("x", 0);
			args.put("y", 0);
			EventDispatcher.dispatch(48,null, args);
		} catch (Exception e) {
			// Exceptions from reading the selection or dispatching are logged and not thrown.
			ErrorLogger.logException(e);
		}
	}

	/**
	 * @param photoVolumeApplet
	 */
	ShareSelectedListener(PhotoVolumeApplet photoVolumeApplet) {
		this.owner = photoVolumeApplet;
	}
}
