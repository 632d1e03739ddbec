/*
 * Dialog button listener that marks a move task as cancelled by setting the flag on its shared
 * state object.
 */
package com.sylavia.a.a.a.move;

import android.content.DialogInterface;

/**
 * 移动取消的时候的处理
 * 
 * 
 */
class MoveCancelListener implements DialogInterface.OnClickListener {

	private final PhotoVolumeApplet owner;
	/**
	 * State object shared with the running move task; only its cancelled field is written here.
	 */
	private final AlbumTaskCallbackTwo cancelState;
	/**
	 * @param photoVolumeApplet
	 * @param cancelState
	 */
	MoveCancelListener(PhotoVolumeApplet photoVolumeApplet,
			AlbumTaskCallbackTwo cancelState) {
		this.owner = photoVolumeApplet;
		this.cancelState = cancelState;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only the flag changes here; stopping the move is left to the code that reads it.
		this.cancelState.cancelled = true;
	}
}
