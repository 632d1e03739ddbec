package com.sylavia.android.operation.callback;

/**
 * Progress of a batch delete. Positions passed to onItemStart and onItemDone start at 1.
 */
public interface ProgressCallback {
	boolean isCancelled();

	void onCancelled();

	void onItemStart(int index, int count);

	void onItemDone(int index, int count);

	void onFinished();
}
