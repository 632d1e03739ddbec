/*
 * Dialog button listener that marks a copy task as cancelled by setting the flag on its shared
 * state object.
 */
package com.sylavia.a.a.a.move;

import android.content.DialogInterface;

/**
 * 复制取消的事件
 * 
 * 
 */
class CopyCancelListener implements DialogInterface.OnClickListener {

	private final PhotoVolumeApplet owner;
	/**
	 * State object shared with the running copy task; only its cancelled field is written here.
	 */
	private final AlbumTaskCallbackOne cancelState;
	/**
	 * @param photoVolumeApplet
	 * @param cancelState
	 */
	CopyCancelListener(PhotoVolumeApplet photoVolumeApplet,
			AlbumTaskCallbackOne cancelState) {
		this.owner = photoVolumeApplet;
		this.cancelState = cancelState;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only the flag changes here; stopping the copy is left to the code that reads it.
		this.cancelState.cancelled = true;
	}
}
