package com.sylavia.sdk.network;

/**
 * Thread checks and settings for work that must stay off the main thread.
 */
public final class ThreadUtils {
	/** Debug build: extra stack traces and a "D" in the version title. */
	public static final boolean DEBUG = false;

	/**
	 * In a debug build, throws IllegalStateException on the main thread. Release builds skip the
	 * check: the folder watcher hands new and deleted files to MediaScanReceiver on the main thread.
	 */
	public static void checkThread() {
		checkThread(0);
	}

	/**
	 * @param site a number for the calling site, shown in the message
	 */
	public static void checkThread(int site) {
		if (DEBUG && AppContext.isMainThread()) {
			throw new IllegalStateException("called on the main thread (check " + site + ")");
		}
	}

	public static void assertWorkerThread() {
		assertNotMainThread();
	}

	/**
	 * Throws IllegalStateException on the main thread, where a blocking call would wait forever.
	 */
	public static void assertNotMainThread() {
		if (AppContext.isMainThread()) {
			throw new IllegalStateException("called on the main thread");
		}
	}

	/**
	 * Sets the current thread's java priority, e.g. Thread.MIN_PRIORITY.
	 */
	public static void setPriority(int priority) {
		Thread.currentThread().setPriority(priority);
	}

	public static void restoreName(String name) {
		Thread.currentThread().setName(name);
	}
}
