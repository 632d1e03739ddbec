/*
 * Posts runnables to AppContext's handler with a delay from any thread. Off the main thread the
 * request is wrapped and posted first, so the delay and any removal run on the main thread.
 */
package com.sylavia.sdk.network;

public final class MainThreadUtil {
	public static void removeFromMainThread(Runnable runnable) {
		// Off the main thread this does nothing.
		if(AppContext.isMainThread()) AppContext.getHandler().removeCallbacks(runnable);
	}
	
	/**
	 * 提交到 Handler 队列延迟执行，不在主线程时先转到主线程再提交
	 * @param runnable
	 * @param delayed 延迟毫秒数
	 */
	public static void postDelayedSafely(final Runnable runnable, int delayed) {
		if (!AppContext.isMainThread()) AppContext.postOnMainThread(new MainThreadPostRunnable(runnable, delayed));
		else AppContext.postOnMainThreadDelayed(runnable, delayed);
	}
	
	/**
	 * 同 postDelayedSafely，forceRemoveOld 为 true 时先从队列中移除同一个 runnable
	 */
	public static void postDelayedReplacing(final Runnable runnable, final int delayed, final boolean forceRemoveOld) {
		if (!AppContext.isMainThread()) AppContext.postOnMainThread(new MainThreadPostRunnableReplace(runnable, delayed, forceRemoveOld));
		else {
			if(forceRemoveOld) removeFromMainThread(runnable);
			AppContext.postOnMainThreadDelayed(runnable, delayed);
		}
	}
	
}
