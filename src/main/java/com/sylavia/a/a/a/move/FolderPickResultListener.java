/*
 * Receives the folder chosen in another activity and starts pasting the current selection into it.
 */
package com.sylavia.a.a.a.move;

import android.content.Intent;

import com.sylavia.android.photo.ActivityResultListener;

/**
 * 选择文件夹之后的监听
 * 
 *
 */
class FolderPickResultListener implements ActivityResultListener {

	private final PhotoVolumeApplet owner;
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	    // A null result intent or a missing folder extra gives a null path, and then nothing
	    // happens.
	    String folderPath = data == null ? null : data.getStringExtra("folder");
	    if(folderPath != null){
	    	// The paste also needs the adapter, since the photos to paste are its current
	    	// selection.
	    	if(this.owner.albumAdapter != null){
	    		// Passes a FolderPickCallback as completion listener, so nothing further runs
	    		// after the paste.
	    		this.owner.startPasteTask(this.owner.albumAdapter.getSelected(), folderPath, new FolderPickCallback(this));	
	    	}
	    }
	}

	/**
	 * @param photoVolumeApplet
	 */
	FolderPickResultListener(PhotoVolumeApplet photoVolumeApplet) {
	    this.owner = photoVolumeApplet;
	}
}
