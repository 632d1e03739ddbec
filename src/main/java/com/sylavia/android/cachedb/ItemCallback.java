/*
 * A callback whose hooks all do nothing unless a subclass overrides them.
 */
package com.sylavia.android.cachedb;

import com.sylavia.sdk.playlist.ProgramItem;

import java.util.Collection;

public class ItemCallback {
	void onStart() {
	}

	void onItem(ProgramItem item) {
	}

	void onItems(Collection items) {
	}

	void onSaved(ProgramItem item) {
	}
}
