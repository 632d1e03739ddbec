/*
 * Completion listener handed to the paste task after a folder is picked; both its callbacks do
 * nothing.
 */
package com.sylavia.a.a.a.move;

import com.sylavia.sdk.listener.LoadListener;

/**
 * 选择文件夹之后任务的回调
 *
 */
class FolderPickCallback implements LoadListener {

	/**
	 * Kept only as a reference to the listener that created it.
	 */
	private final FolderPickResultListener owner;
	/**
	 * @param folderPickResultListener
	 */
	FolderPickCallback(FolderPickResultListener folderPickResultListener) {
		this.owner = folderPickResultListener;
	}
	@Override
	public void onLoaded() {
	}

	@Override
	public void onFailed() {
	}
}
