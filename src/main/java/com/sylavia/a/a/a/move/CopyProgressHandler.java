/*
 * Handles copy progress messages for the page's progress dialog. The message code picks the
 * action: 1 retitles the dialog with the current file name, 2 sets the progress value, 3 ends a
 * cancelled copy and 4 ends a finished one. Both end codes dismiss the dialog, close the
 * selection, reload the adapter and show a toast, and only completion calls the listener passed
 * in. Each message runs on the thread whose looper the handler was created on.
 */
package com.sylavia.a.a.a.move;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import com.sylavia.android.photo.MediaUtils;
import com.sylavia.sdk.listener.LoadListener;
import com.sylavia.sdk.playlist.ProgramItem;
import com.telteria.resources.StringIds;

/**
 * 复制进度
 * 
 * 
 */
class CopyProgressHandler extends Handler {

	private final PhotoVolumeApplet owner;
	private final ProgressDialog progressDialog;
	/**
	 * Informed only when the copy completes, not when it is cancelled.
	 */
	private final LoadListener callback;
	/**
	 * @param photoVolumeApplet
	 * @param progressDialog
	 * @param callback
	 */
	CopyProgressHandler(PhotoVolumeApplet photoVolumeApplet,
			ProgressDialog progressDialog, LoadListener callback) {
		this.owner = photoVolumeApplet;
		this.progressDialog = progressDialog;
		this.callback = callback;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// For code 1, obj must hold the ProgramItem being copied.
			ProgramItem ci = (ProgramItem) msg.obj;
			String txt = owner.context.getString(StringIds.CopyingPhotoProgress);
			
			// Names longer than 20 characters are cut to their first 20 and followed by three
			// dots, so a 26-character name keeps 20; exactly 20 characters are shown in full.
			if(ci.getFileName().length() > 20){
				txt = String.format(txt, ci.getFileName().substring(0, 20)+"...");
			}else{
				txt = String.format(txt, ci.getFileName());
			}
			progressDialog.setTitle(txt);
			break;
		case 2:
			// For code 2, arg1 carries the new progress value.
			progressDialog.setProgress(msg.arg1);
			break;
		case 3: // 取消
			progressDialog.dismiss();
			owner.closeSelection();
			if(owner.albumAdapter != null){
			    owner.albumAdapter.reload();
			}
			MediaUtils.showToast(owner.context, StringIds.Paste_canceled);
			break;
		case 4: // 完成
			progressDialog.dismiss();
			owner.closeSelection();
            if(owner.albumAdapter != null){
                owner.albumAdapter.reload();
            }
            // The listener is told before the success toast, after the list has been reloaded.
            callback.onLoaded();
			MediaUtils.showToast(owner.context, StringIds.Paste_ok);
			break;
		}
		super.handleMessage(msg);
	}
}
