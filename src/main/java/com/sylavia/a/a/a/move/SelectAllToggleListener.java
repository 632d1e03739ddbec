/*
 * Click listener that selects every photo, or clears the selection when everything is already
 * selected.
 */
package com.sylavia.a.a.a.move;

import android.view.View;

/**
 * 全选监听
 * 
 * 
 */
class SelectAllToggleListener implements View.OnClickListener {

	final PhotoVolumeApplet owner;

	/**
	 * @param photoVolumeApplet
	 */
	SelectAllToggleListener(PhotoVolumeApplet photoVolumeApplet) {
		this.owner = photoVolumeApplet;
	}

	@Override
	public void onClick(View v) {
		if(this.owner.albumAdapter != null){
			// The adapter's own all-selected check decides which way the toggle goes.
			if(!this.owner.albumAdapter.isAllSelected()){
				this.owner.albumAdapter.selectAllPhotos();
			}else{
				this.owner.albumAdapter.clearAllSelected();
			}
		}
	}
}
