/*
 * A runnable that refreshes the page through the owner held by a ParseCallbackImpl, for callers
 * that post it to run later.
 */
package com.sylavia.a.a.a.move;

/**
 * 刷新页面
 */
class AlbumRefreshRunnable implements Runnable {

	private final ParseCallbackImpl owner;

	/**
	 * @param parseCallbackImpl
	 */
	AlbumRefreshRunnable(ParseCallbackImpl parseCallbackImpl) {
		this.owner = parseCallbackImpl;
	}

	@Override
    public void run(){
    	// Reaches the page through the callback's own owner field rather than holding the page
    	// directly.
    	owner.owner.refreshPage();
    }
}
