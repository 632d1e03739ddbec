package com.sylavia.android.operation.callback;

import com.sylavia.sdk.dialog.DialogOptions;
import com.sylavia.sdk.playlist.ProgramItem;

/**
 * Progress of a move into a folder. resolveConflict asks what to do with a file: kind 1 when the
 * destination exists, 3 when moving failed. The answer's count holds the choice (1 overwrite,
 * 4 rename, 5 skip, 6 stop); index echoes the kind and checked means "apply to all".
 */
public interface MoveCallback {
	boolean isCancelled();

	void onCancelled();

	void onItemStart(ProgramItem item, int index, int count);

	void onItemDone(ProgramItem item, int index, int count);

	void onFinished();

	DialogOptions resolveConflict(int kind, String source, String destination);
}
