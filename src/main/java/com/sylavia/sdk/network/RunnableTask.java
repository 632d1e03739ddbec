/*
 * Runs its Runnable as a task, ignoring the holder and printing any Exception so the worker loop
 * continues.
 */
package com.sylavia.sdk.network;

/**
 * 封装了 runnable 的线程任务，执行时运行 runnable
 */
public class RunnableTask extends Task {
	Runnable runnable;

	RunnableTask(Runnable runnable) {
		this.runnable = runnable;
	}
	

	@Override
	public void execute(TaskQueueHolder holder) {
		try{
			runnable.run();
		}catch (Exception e){
			e.printStackTrace();
		}
	}

}
