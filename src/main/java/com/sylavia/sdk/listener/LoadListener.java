package com.sylavia.sdk.listener;

/**
 * Receives the outcome of a load through one of two callbacks.
 */
public interface LoadListener {

	/**
	 * Called when loading has completed.
	 */
	public void onLoaded();
	
	/**
	 * Called when loading has failed.
	 */
	public void onFailed();
}
