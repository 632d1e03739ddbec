/*
 * Handles move progress messages for the page's progress dialog. Code 1 retitles the dialog with
 * the file being moved and code 2 sets the progress value. Codes 3 and 4 end the move after
 * cancellation or completion: each dismisses the dialog, closes the selection, reloads the adapter
 * and shows its own toast. Only completion calls the listener passed in.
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
 * 移动照片的进度
 * 
 * 
 */
class MoveProgressHandler extends Handler {

	private final PhotoVolumeApplet owner;
	private final ProgressDialog progressDialog;
	private final LoadListener callback;
	/**
	 * @param owner
	 * @param progressDialog
	 * @param callback
	 */
	MoveProgressHandler(PhotoVolumeApplet owner, ProgressDialog progressDialog,
			LoadListener callback) {
		this.owner = owner;
		this.progressDialog = progressDialog;
		this.callback = callback;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// For code 1, obj must hold the ProgramItem being moved.
			ProgramItem ci = (ProgramItem) msg.obj;
			String txt= owner.context.getString(StringIds.MoveingPhotoProgress);
			
			// The same 20-character cut as copying applies, with three dots appended to longer
			// names.
			if (ci.getFileName().length() > 20){
				txt = String.format(txt, ci.getFileName().substring(0, 20)+"...");
			} else {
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
			MediaUtils.showToast(owner.context, StringIds.MoveCanceled);
			break;
		case 4: // 完成
			progressDialog.dismiss();
			owner.closeSelection();
            if(owner.albumAdapter != null){
                owner.albumAdapter.reload();
            }
            // The listener is told of success before the toast and is not called on cancellation.
            callback.onLoaded();
			MediaUtils.showToast(owner.context, StringIds.Move_ok);
			break;
		}
		super.handleMessage(msg);
	}
}
