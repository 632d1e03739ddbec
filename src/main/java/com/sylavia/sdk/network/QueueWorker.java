/*
 * Drains TaskExecutor2 until it pauses or takeTask returns null. Each task runs with queue.holder.
 * If the task wants a callback, a pooled QueueTaskRunner is posted to the handler, and onFinish
 * follows, possibly before onExecuted. Any Exception or Error ends the loop before
 * onWorkerFinished.
 */
package com.sylavia.sdk.network;

class QueueWorker implements Runnable {
	final TaskExecutor2 queue;

	QueueWorker(TaskExecutor2 queue) {
		this.queue = queue;
	}

	/**
	 * 如果队列暂停则不做任何操作
	 */
	public void run() {
		// 设置线程名称
		Thread.currentThread().setName("TaskQueue");
		
		try {
			while (!queue.paused) {
				Task task = queue.takeTask();
				if (task == null) {
					break;
				}
				task.execute(queue.holder);
				
				if(task.needsCallback()) {
					QueueTaskRunner taskRunner = queue.obtainSlot();
					if(null != taskRunner) {
						taskRunner.task = task;
						AppContext.postOnMainThread(taskRunner);
					}
				}
 
				task.onFinish();
			}
		} catch(Exception e) {
			e.printStackTrace();
		} catch(Error e) {
			e.printStackTrace();
		}
		queue.onWorkerFinished(this);
	}
	
}
