/*
 * Dialog button handler that sets the move task's cancelled flag, which MoveTaskCallback reports
 * through isCancelled; which button was pressed is ignored.
 */
package com.sylavia.a.a.a.move;

import android.content.DialogInterface;

class CancelConfirmListener implements DialogInterface.OnClickListener {
	private final MoveTaskCallback task;
	final AlbumFoldersPage owner;
	
	CancelConfirmListener(AlbumFoldersPage owner,MoveTaskCallback task) {
		this.owner=owner;
		this.task = task;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.task.cancelled = true;
	}
}
