/*
 * Opens the date picker when the item area is clicked, but only while the album adapter exists and
 * its delegate is a day-grid adapter.
 */
package com.sylavia.a.a.a.move;

import android.view.View;

import com.sylavia.android.views.adapter.DayGridAdapter;
import com.sylavia.sdk.network.ErrorLogger;

/**
 * 点击item的监听
 * 
 * 
 */
class ActionClickListener implements View.OnClickListener {

	/**
	 * The album page whose adapter and date picker this listener acts on.
	 */
	private final PhotoVolumeApplet owner;
	/**
	 * @param photoVolumeApplet
	 */
	ActionClickListener(PhotoVolumeApplet photoVolumeApplet) {
		this.owner = photoVolumeApplet;
	}

	@Override
	public void onClick(View v) {
		// Other delegate layouts ignore the click entirely.
		if(this.owner.albumAdapter != null && this.owner.albumAdapter.getDelegate() instanceof DayGridAdapter){
			try {
				// Any exception from showing the picker is logged and swallowed, so a failed
				// picker does not crash the click handler.
				this.owner.showDatePicker();
			} catch (Exception e) {
				ErrorLogger.logException(e);
			}
		}
	}
}
