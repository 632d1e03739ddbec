/*
 * Click listener that closes the owning page's selection mode.
 */
package com.sylavia.a.a.a.move;

import android.view.View;

/**
 * 关闭的监听
 *
 */
class CloseClickListener implements View.OnClickListener {

	private final PhotoVolumeApplet owner;

	/**
	 * @param photoVolumeApplet
	 */
	CloseClickListener(PhotoVolumeApplet photoVolumeApplet) {
		this.owner = photoVolumeApplet;
	}

	@Override
	public void onClick(View v) {
		// Handles every click the same way, whatever view was clicked.
		this.owner.closeSelection();
	}
}
