/*
 * Runnable, posted after a note is saved, that resets the slide view and then redraws the album
 * list.
 */
package com.sylavia.a.a.a.move;

import com.sylavia.android.views.SlideActionView;

/**
 * 刷新
 * 
 * 
 */
class NoteRefreshRunnable implements Runnable {

	private final NoteInputCallback owner;
	private final SlideActionView refresher;
	/**
	 * @param noteInputCallback
	 * @param slideActionView
	 */
	NoteRefreshRunnable(NoteInputCallback noteInputCallback, SlideActionView slideActionView) {
		this.owner = noteInputCallback;
		this.refresher = slideActionView;
	}
	
	@Override
	public void run() {
		// The slide view is reset first; the adapter refresh is skipped if the page has no
		// adapter.
		this.refresher.reset();
		// The three owner hops lead from the note callback through AlbumViewCallbacks to the page.
		if(this.owner.owner.owner.albumAdapter != null){
			this.owner.owner.owner.albumAdapter.notifyDataSetChanged();
		}
	}

}
