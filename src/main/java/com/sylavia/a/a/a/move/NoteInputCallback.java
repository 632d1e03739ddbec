/*
 * Stores the note entered for a date as the name of that day's volume, then posts a refresh of the
 * slide view and adapter to the page view.
 */
package com.sylavia.a.a.a.move;

import com.sylavia.android.cachedb.AlbumCache;
import com.sylavia.android.views.FolderNameCallback;
import com.sylavia.android.views.SlideActionView;
import com.sylavia.sdk.network.ChineseCalendar;

import java.util.Date;

/**
 * 回调处理备注
 *
 */
class NoteInputCallback implements FolderNameCallback {

	/**
	 * Exposed so NoteRefreshRunnable can reach the page's adapter.
	 */
	final AlbumViewCallbacks owner;
	private final Date date;
	private final SlideActionView refresher;
	/**
	 * @param albumViewCallbacks
	 * @param date
	 * @param slideActionView
	 */
	NoteInputCallback(AlbumViewCallbacks albumViewCallbacks, Date date, SlideActionView slideActionView) {
		this.owner = albumViewCallbacks;
		this.date = date;
		this.refresher = slideActionView;
	}
	
	@Override
	public boolean onNameEntered(String name) {
		// The day index is narrowed to int, because the volume name is stored under an int key.
		int key = (int) ChineseCalendar.dateToDayIndex(date);

		AlbumCache.getInstance().setVolumeName(key, name);
		// Posting to the page view makes the refresh run on the UI thread after this callback
		// returns.
		this.owner.owner.pageView.post(new NoteRefreshRunnable(this, refresher));
		// Accepts every entered name, including an empty one.
		return true;
	}
}
