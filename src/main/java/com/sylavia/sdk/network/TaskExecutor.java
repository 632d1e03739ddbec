/*
 * Static front end to one shared TaskExecutor2. A positive delay first waits on AppContext's
 * handler in a DelayedRunnable. The runnable is then wrapped in a RunnableTask and passed to
 * submitTask, or to enqueueTask when priority is set.
 */
package com.sylavia.sdk.network;

/**
 * 任务执行器
 */
public class TaskExecutor {

	static TaskExecutor2 executor = new TaskExecutor2(20, 3);

	public static void execute(Runnable r) {
		executeDelayed(r, 0L);
	}
	
	public static void executeDelayed(Runnable r, long delayed) {
		executeWithPriority(r, delayed, false);
	}
	
	/**
	 * 实际执行部分，delayed 大于 0 时先在 Handler 队列(Main Thread)中延迟，到时再提交到线程池
	 */
	public static void executeWithPriority(Runnable r, long delayed, boolean priority) {
		if (delayed > 0) {
			AppContext.postOnMainThreadDelayed(new DelayedRunnable(r, priority), delayed);
		} else {
			RunnableTask task = new RunnableTask(r);
			if (!priority) executor.submitTask(task);
			else executor.enqueueTask(task);
		}
	}

}
