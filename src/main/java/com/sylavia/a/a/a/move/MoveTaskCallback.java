/*
 * Moves a queue of cache directories into one target path, one directory at a time. Each
 * onFinished removes the previous folder if it is empty, then polls the next entry and passes it
 * to the owner's transferItemTo with this callback. An empty queue sends code 4 instead. Item
 * start, item done and cancellation become messages 1, 2 and 3 for the handler, and the start and
 * done messages are tagged with the task id. The cancelled flag is set from a dialog and polled
 * through isCancelled.
 */
package com.sylavia.a.a.a.move;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.sylavia.android.cache.CacheDirectory;
import com.sylavia.android.operation.callback.MoveCallback;
import com.sylavia.android.photo.ActivityNavigator;
import com.sylavia.android.views.FileConflictPrompter;
import com.sylavia.sdk.dialog.DialogOptions;
import com.sylavia.sdk.playlist.ProgramItem;

import java.io.File;
import java.util.LinkedList;

class MoveTaskCallback implements MoveCallback {
	private final LinkedList pending;
	private final String targetPath;
	private final Handler handler;
	private final int taskId;
	boolean cancelled;
	Context context;
	/**
	 * Start messages carry the count before the increment and done messages the count after it, so
	 * the first item reports 0 and then 1.
	 */
	int progressCount;
	DialogOptions currentDialog;
	CacheDirectory currentEntry;
	final AlbumFoldersPage owner;
	
	MoveTaskCallback(AlbumFoldersPage owner,LinkedList pending, String targetPath, Handler handler, int taskId) {
		this.owner=owner;
		this.pending = pending;
		this.targetPath = targetPath;
		this.handler = handler;
		this.taskId = taskId;
		this.cancelled = false;
		this.context = ActivityNavigator.getCurrentActivity();
		this.progressCount = 0;
	}
	
	@Override
	public boolean isCancelled() {
		return this.cancelled;
	}
	
	@Override
	public void onCancelled() {
		Message message = Message.obtain();
		message.what = 3;
		this.handler.sendMessage(message);
	}
	
	@Override
	public void onFinished() {
		// Remove the previously moved folder once it is left empty
		if(currentEntry!=null){
			File file=new File(this.currentEntry.getPath());
			String files[]=file.list();
			// File.list returns null for a path that is not a readable directory, and that is
			// treated the same as an empty listing.
			if(files==null || files.length==0)
				file.delete();
		}
		// Until an entry has been taken, currentEntry is null, so no deletion is tried.
		CacheDirectory item=(CacheDirectory) this.pending.poll();
		if (item != null) {
			this.currentEntry=item;
			this.owner.transferItemTo(item, this.targetPath, this);
		} else {
			Message message = Message.obtain();
			message.what = 4;
			this.handler.sendMessage(message);
		}
	}
	
	@Override
	public void onItemStart(ProgramItem item, int index,  int flag) {
		Message message = Message.obtain();
		message.what = 1;
		message.arg1 = this.progressCount++;
		message.arg2 = this.taskId;
		message.obj = item;
		this.handler.sendMessage(message);
	}

	@Override
	public void onItemDone(ProgramItem imginfo, int index,int flag) {
		Message message = Message.obtain();
		message.what = 2;
		message.arg1 = this.progressCount;
		message.arg2 = this.taskId;
		this.handler.sendMessage(message);
	}

	@Override
	public DialogOptions resolveConflict(int title, String text,
			String description) {
		// A new conflict prompt is shown when there is no earlier answer, the earlier one was for
		// another title, or its checkbox was not set.
		if ((this.currentDialog == null)
				|| (this.currentDialog.index !=title)
				|| (!this.currentDialog.checked))
			this.currentDialog = new FileConflictPrompter(this.context)
					.resolveConflict(title, text, description);
		return this.currentDialog;
	}
}
