package com.sylavia.android.cachedb;

import com.sylavia.android.operation.callback.ProgressCallback;

/**
 * Forwards progress and cancellation to the wrapped callback. onFinished is not forwarded:
 * deleteFolders reports it itself once the emptied folders are gone.
 */
class ProgressDelegate implements ProgressCallback {
	final AlbumCache cache;
	private final ProgressCallback delegate;

	ProgressDelegate(AlbumCache this$0, ProgressCallback callback) {
		this.cache = this$0;
		this.delegate = callback;
	}

	@Override
	public void onFinished() {
	}

	@Override
	public void onItemStart(int index, int count) {
		delegate.onItemStart(index, count);
	}

	@Override
	public void onItemDone(int index, int count) {
		delegate.onItemDone(index, count);
	}

	@Override
	public boolean isCancelled() {
		return delegate.isCancelled();
	}

	@Override
	public void onCancelled() {
		delegate.onCancelled();
	}

}
