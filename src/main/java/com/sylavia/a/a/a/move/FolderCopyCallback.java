package com.sylavia.a.a.a.move;

import com.sylavia.sdk.listener.LoadListener;

/**
 * 选择文件夹之后任务的回调
 * 
 *
 */
class FolderCopyCallback implements LoadListener {

	/**
	 * Handed to startMoveTask by FolderCopyResultListener as the task's listener.
	 */
	private final FolderCopyResultListener owner;
	/**
	 * @param folderCopyResultListener
	 */
	FolderCopyCallback(FolderCopyResultListener folderCopyResultListener) {
		this.owner = folderCopyResultListener;
	}
	
	@Override
	public void onLoaded() {
	}

	@Override
	public void onFailed() {
	}

}
