package com.sylavia.sdk.network;

/**
 * 线程执行器中执行的任务。参见 {@link TaskExecutor2}
 */
public abstract class Task {
	
	/**
	 * 任务优先级，默认返回-1。
	 */
	public int getPriority() {
		return -1;
	}
	
	/**
	 * Called on the main thread after execute when needsCallback is true, with
	 * queue.hasPendingTasks() as the argument.
	 */
	public void onExecuted(boolean morePending) {
		
	}
	
	/**
	 * 实际执行的方法
	 * @param holder 任务执行者
	 */
	public abstract void execute(TaskQueueHolder holder);

	/**
	 * 任务开始前的准备
	 */
	public void onPrepare(){};
	
	/**
	 * 是否需要回调
	 */
	public boolean needsCallback(){
		// Returning false skips that main-thread callback.
		return true;
	};
	
	/**
	 * 任务结束
	 */
	public void onFinish(){};


}
