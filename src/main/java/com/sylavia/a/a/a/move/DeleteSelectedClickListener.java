/*
 * Click handler that shows the host's info dialog, but only once the host has an album adapter;
 * otherwise the click is ignored.
 */
package com.sylavia.a.a.a.move;

import android.view.View;

/**
 * 刷新的点击的监听
 * 
 *
 */
class DeleteSelectedClickListener implements View.OnClickListener {

	private final PhotoVolumeApplet owner;
	/**
	 * @param photoVolumeApplet
	 */
	DeleteSelectedClickListener(PhotoVolumeApplet photoVolumeApplet) {
		this.owner = photoVolumeApplet;
	}
	
	@Override
	public void onClick(View v) {
		if(this.owner.albumAdapter != null){
			this.owner.showInfoDialog();
		}
	}
}
