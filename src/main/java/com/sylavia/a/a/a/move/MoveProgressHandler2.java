/*
 * Main-thread side of a folder move, turning MoveTaskCallback's message codes into progress dialog
 * updates. Code 1 retitles the dialog with the current file name and 2 sets progress to arg1. Code
 * 3 dismisses it with a cancelled toast and 4 with a success toast. Every code, known or not, is
 * then passed to the base handler.
 */
package com.sylavia.a.a.a.move;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.sylavia.android.photo.MediaUtils;
import com.sylavia.sdk.playlist.ProgramItem;
import com.telteria.resources.StringIds;

class MoveProgressHandler2 extends Handler {
	private final Context context;
	private final ProgressDialog progressDialog;
	final AlbumFoldersPage owner;
	
	MoveProgressHandler2(AlbumFoldersPage owner,Context c, ProgressDialog d) {
		this.owner=owner;
		this.context = c;
		this.progressDialog = d;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			ProgramItem img = (ProgramItem) msg.obj;
			String name=img.getFileName();
			// A 25-character name shows its first 20 characters followed by "...".
			if (name.length() > 20)
				name = name.substring(0, 20) + "...";
			String title=String.format(context.getString(StringIds.MoveingPhotoProgress), name);
			this.progressDialog.setTitle(title);
			break;
		
		case 2:
			this.progressDialog.setProgress(msg.arg1);
			break;
		case 3:
			this.progressDialog.dismiss();
			MediaUtils.showToast(context, StringIds.MoveCanceled);
			break;
		case 4:
			this.progressDialog.dismiss();
			MediaUtils.showToast(context, StringIds.Move_ok);
			
			break;
		}
		super.handleMessage(msg);
	}
}
