package com.android.gallery3d.app;

import android.widget.TextView;

/**
 * The photo page's note: the current photo's comment shown over the photo.
 */
class NoteHolder {
	final TextView view;

	NoteHolder(TextView view) {
		this.view = view;
	}
}
