/*
 * Click listener that shares the selected photos by dispatching event 48 with a copy of the
 * selection, the clicked view and a zero offset.
 */
package com.sylavia.a.a.a.move;

import android.view.View;

import com.sylavia.sdk.event.EventDispatcher;
import com.sylavia.sdk.network.ErrorLogger;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 选择照片之后要分享
 *
 */
class ShareSelectedClickListener implements View.OnClickListener {

	private final PhotoVolumeApplet owner;
	/**
	 * @param photoVolumeApplet
	 */
	ShareSelectedClickListener(PhotoVolumeApplet photoVolumeApplet) {
		this.owner = photoVolumeApplet;
	}

	@Override
	public void onClick(View v) {
		// Without an adapter the click does nothing.
		if(this.owner.albumAdapter != null){
			try {
				// The selection is copied into a new list before dispatch.
				ArrayList selected = new ArrayList(this.owner.albumAdapter.getSelected());
				HashMap args = new HashMap();
				args.put("photos", selected);
				args.put("arch", (View)v);
				args.put("x", 0);
				args.put("y", 0);
				// The clicked view and offset 0, 0 travel with the photos in the same argument
				// map.
				EventDispatcher.dispatch(48,null, args);
			} catch (Exception e) {
				// Any exception from building or dispatching the share is logged rather than
				// thrown.
				ErrorLogger.logException(e);
			}
		}
	}
}
