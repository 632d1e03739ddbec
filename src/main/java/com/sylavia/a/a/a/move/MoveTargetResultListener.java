/*
 * Handles the folder picker's result: the chosen folder comes back in the "folder" extra and
 * starts a move of the host's selected items into it.
 */
package com.sylavia.a.a.a.move;

import android.content.Intent;

import com.sylavia.android.photo.ActivityResultListener;

/**
 * 选择文件夹之后的监听
 * 
 *
 */
class MoveTargetResultListener implements ActivityResultListener {

	private final PhotoVolumeApplet owner;
	/**
	 * @param photoVolumeApplet
	 */
	MoveTargetResultListener(PhotoVolumeApplet photoVolumeApplet) {
		this.owner = photoVolumeApplet;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	    // requestCode and resultCode are not checked; a missing intent, a missing folder extra or
	    // a host without an adapter leaves nothing done.
	    if(data == null){
	    	return;
	    }
	    String folderPath = data.getStringExtra("folder");
	    if(folderPath != null){
	    	if(this.owner.albumAdapter != null){
	    		this.owner.startMoveTask(folderPath, this.owner.albumAdapter.getSelected(), new MoveTargetCallback(this));
	    	}
	    }
	}
}
