/*
 * Callback for group changes and for the end of a sync.
 */
package com.telteria.gallery.together.sync;

import com.telteria.gallery.together.model.GroupSummary;

public interface SyncListener {
	public void onGroupChanged(GroupSummary group);

	public void onSyncFinished();
}
