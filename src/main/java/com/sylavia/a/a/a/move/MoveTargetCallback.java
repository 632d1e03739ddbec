package com.sylavia.a.a.a.move;

import com.sylavia.sdk.listener.LoadListener;

/**
 * 选择文件夹之后任务的回调
 * 
 *
 */
class MoveTargetCallback implements LoadListener {

	/**
	 * Handed to startMoveTask by MoveTargetResultListener as the task's listener.
	 */
	private final MoveTargetResultListener owner;
	/**
	 * @param folderCopyResultListener
	 */
	MoveTargetCallback(MoveTargetResultListener folderCopyResultListener) {
		this.owner = folderCopyResultListener;
	}
	
	@Override
	public void onLoaded() {
	}

	@Override
	public void onFailed() {
	}

}
