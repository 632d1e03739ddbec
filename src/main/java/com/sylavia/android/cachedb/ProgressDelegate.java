package com.sylavia.android.cachedb;

import com.sylavia.android.task.callback.ProgressCallback;

/**
 * Forwards progress, cancellation and completion to the wrapped callback. onStart is not
 * forwarded, so the wrapped callback never receives it from here.
 */
class ProgressDelegate implements ProgressCallback {
	final AlbumCache cache;
	private final ProgressCallback delegate;

	ProgressDelegate(AlbumCache this$0, ProgressCallback callback) {
		this.cache = this$0;
		this.delegate = callback;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onProgress(int total, int max) {
		delegate.onProgress(total, max);
	}

	@Override
	public void onItemProgress(int done, int count) {
		delegate.onItemProgress(done, count);
	}

	@Override
	public boolean isCancelled() {
		return delegate.isCancelled();
	}

	@Override
	public void onComplete() {
		delegate.onComplete();
	}

}
