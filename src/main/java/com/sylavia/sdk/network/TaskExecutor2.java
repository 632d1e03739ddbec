/*
 * Queues Task objects and runs them on a fixed-size ThreadPoolExecutor through pooled QueueWorker
 * instances. submitTask appends to the last of a list of queues, while submitTaskOrdered and
 * enqueueTask use a lazily made overflow list, which takeTask drains only after the queue list. A
 * task whose getPriority is not -1 is dropped while one with the same value is pending. Every
 * submit ends in dispatch, which starts workers up to maxWorkers while tasks are pending and the
 * executor is not paused. pause and shutdown discard the pool, and resume builds a new one on the
 * same work queue.
 */
package com.sylavia.sdk.network;

import com.sylavia.sdk.thumbcache.ObjectPool;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor2 {
	
	
	/**
	 * Only the last queue is added to or polled; the constructor adds one queue and nothing here
	 * removes the final one, so getLast always finds a queue.
	 */
	private LinkedList taskQueues = new LinkedList();
	private LinkedList overflowQueue = null;
	/**
	 * Priority values of queued tasks, created on first use; forgetTask frees a value when its
	 * task is taken or cancelled.
	 */
	private Set pendingTaskIds = null;
	private int activeWorkers = 0;
	boolean paused = false;
	private int pendingTaskCount = 0;
	private ObjectPool workerPool = new ObjectPool(3);
	ObjectPool slotPool = new ObjectPool(3);
	TaskQueueHolder holder = new ExecutorHolderImpl(this);
	private Runnable dispatchRunnable = new QueueWakeup(this);
	private int maxWorkers;
	private int queueCapacity;
	BlockingQueue workQueue;
	ThreadPoolExecutor executor;

	public TaskExecutor2() {
		this(Runtime.getRuntime().availableProcessors());
	}

	public TaskExecutor2(int maxWorkers) {
		this(maxWorkers, 3);
	}
	
	
	public TaskExecutor2(int maxWorkers, int queueCapacity) {
		this.maxWorkers = maxWorkers;
		this.taskQueues.add(new LinkedList());
		this.queueCapacity = queueCapacity;
		workQueue = new LinkedBlockingQueue();
		// Core and maximum size are both maxWorkers with a 10 second keep-alive; workQueue is kept
		// in a field so resume can build a new pool around it.
		executor = new ThreadPoolExecutor(maxWorkers, maxWorkers, 10, TimeUnit.SECONDS, workQueue, new PriorityThreadFactory(this.queueCapacity));
	}

	/**
	 * The count is reset to zero if it goes negative or is still at least maxWorkers after the
	 * decrement; with maxWorkers 4 and one active worker it drops to 0, which posts
	 * dispatchRunnable to the main thread.
	 */
	synchronized void onWorkerFinished(QueueWorker worker) {
		--this.activeWorkers;
		this.workerPool.release(worker);
		if (this.activeWorkers < 0 || this.activeWorkers >= this.maxWorkers) {
			this.activeWorkers = 0;
		}

		if (this.activeWorkers == 0) {
			AppContext.postOnMainThread(this.dispatchRunnable);
		}

	}

	private void forgetTask(Task task) {
		int priority = task.getPriority();
		if (priority != -1 && this.pendingTaskIds != null) {
			this.pendingTaskIds.remove(priority);
		}

	}

	/**
	 * Drops an emptied last queue unless it is the only one, and recurses past an empty one: with
	 * queues [A:[t1], B:[]], B is removed and t1 comes from A, which stays. Returns null only when
	 * the single remaining queue is empty.
	 */
	private Task pollTask() {
		Queue lastQueue = (Queue) this.taskQueues.getLast();
		Task task = (Task) lastQueue.poll();
		if (task != null) {
			if (lastQueue.isEmpty() && this.taskQueues.size() > 1) {
				this.taskQueues.remove(lastQueue);
			}
		} else if (this.taskQueues.size() > 1) {
			this.taskQueues.remove(lastQueue);
			task = this.pollTask();
		} else {
			task = null;
		}

		return task;
	}

	/**
	 * Uses the overflow list only when the queue list yields nothing, and clears the task's
	 * priority so an equal one can be submitted again.
	 */
	final Task takeTask() {
		synchronized (this) {
			Task task = this.pollTask();
			if (task == null && this.overflowQueue != null) {
				task = (Task) this.overflowQueue.poll();
			}

			if (task != null) {
				--this.pendingTaskCount;
				this.forgetTask(task);
			}

			return task;
		}
	}

	final synchronized void dispatch() {
		this.spawnWorkers();
	}

	private QueueWorker obtainWorker() {
		QueueWorker worker = (QueueWorker) this.workerPool.acquire();
		return worker == null ? new QueueWorker(this) : worker;
	}

	/**
	 * After shutdown the pool is null, so resume rebuilds it, clears paused and calls
	 * dispatch again, which re-enters here. While paused nothing starts until resume is called.
	 * With maxWorkers 4 and 10 pending tasks, at most 4 workers are started.
	 */
	private synchronized void spawnWorkers() {
		if (executor == null) {
			if (!paused) {
				resume();
			}
		} else {
			while (!paused && activeWorkers < maxWorkers && pendingTaskCount > 0) {
				++this.activeWorkers;
				QueueWorker worker = this.obtainWorker();
				executor.execute(worker);
			}
		}
	}

	final QueueTaskRunner obtainSlot() {
		QueueTaskRunner runner;
		if (this.slotPool == null) {
			runner = null;
		} else {
			runner = (QueueTaskRunner) this.slotPool.acquire();
			if (runner == null) {
				runner = new QueueTaskRunner(this);
			}
		}

		return runner;
	}

	/**
	 * Empties every queue and the overflow list, calling onPrepare on each removed task and
	 * keeping the count and priority set in step; the base queue itself stays.
	 */
	public synchronized void cancelAll() {
		while (this.taskQueues.size() > 1) {
			Queue queue = (Queue) this.taskQueues.getLast();
			this.taskQueues.removeLast();

			for (Task task = (Task) queue.poll(); task != null; task = (Task) queue.poll()) {
				task.onPrepare();
				--this.pendingTaskCount;
				this.forgetTask(task);
			}
		}

		Queue lastQueue = (Queue) this.taskQueues.getLast();

		for (Task task = (Task) lastQueue.poll(); task != null; task = (Task) lastQueue.poll()) {
			task.onPrepare();
			--this.pendingTaskCount;
			this.forgetTask(task);
		}

		if (this.overflowQueue != null) {
			for (Task task = (Task) this.overflowQueue.poll(); task != null; task = (Task) this.overflowQueue.poll()) {
				task.onPrepare();
				--this.pendingTaskCount;
				this.forgetTask(task);
			}
		}

	}

	/**
	 * Mode 0 or any value outside 1 to 3 removes nothing; 1 clears the queue list and the overflow
	 * list, 2 only the queue list, 3 only the overflow list.
	 */
	public synchronized void cancelByMode(int mode) {
		if (mode != 0) {
			if (mode == 1 || mode == 2) {
				while (this.taskQueues.size() > 1) {
					Queue queue = (Queue) this.taskQueues.getLast();
					this.taskQueues.removeLast();

					for (Task task = (Task) queue.poll(); task != null; task = (Task) queue.poll()) {
						task.onPrepare();
						--this.pendingTaskCount;
						this.forgetTask(task);
					}
				}

				Queue lastQueue = (Queue) this.taskQueues.getLast();

				for (Task task = (Task) lastQueue.poll(); task != null; task = (Task) lastQueue.poll()) {
					task.onPrepare();
					--this.pendingTaskCount;
					this.forgetTask(task);
				}

				if (this.taskQueues.size() > 0) {
					Queue firstQueue = (Queue) this.taskQueues.get(0);
					firstQueue.size();
				}
			}

			if (mode == 1 || mode == 3) {
				if (this.overflowQueue != null) {
					Task task;
					for (task = (Task) this.overflowQueue.poll(); task != null; task = (Task) this.overflowQueue.poll()) {
						--this.pendingTaskCount;
						task.onPrepare();
						this.forgetTask(task);
					}
				}

			}
		}
	}

	/**
	 * A second task with the same non -1 priority returns here unqueued until the first is taken
	 * or cancelled; dispatch runs after this lock is left and takes it again.
	 */
	public void submitTask(Task task) {
		synchronized (this) {
			int priority = task.getPriority();
			if (priority != -1 && this.pendingTaskIds != null && this.pendingTaskIds.contains(priority)) {
				return;
			}

			Queue lastQueue = (Queue) this.taskQueues.getLast();
			lastQueue.add(task);
			++this.pendingTaskCount;
			if (priority != -1) {
				if (this.pendingTaskIds == null) {
					this.pendingTaskIds = new TreeSet();
				}
				this.pendingTaskIds.add(priority);
			}
		}

		this.dispatch();
	}

	/**
	 * atFront puts the task at the head of the overflow list, ahead of earlier overflow tasks.
	 */
	public void submitTaskOrdered(Task task, boolean atFront) {
		synchronized (this) {
			int priority = task.getPriority();
			if (priority != -1 && this.pendingTaskIds != null && this.pendingTaskIds.contains(priority)) {
				return;
			}

			if (this.overflowQueue == null) {
				this.overflowQueue = new LinkedList();
			}

			if (!atFront) {
				this.overflowQueue.add(task);
			} else {
				this.overflowQueue.addFirst(task);
			}

			++this.pendingTaskCount;
			if (priority != -1) {
				if (this.pendingTaskIds == null) {
					this.pendingTaskIds = new TreeSet();
				}
				this.pendingTaskIds.add(priority);
			}
		}

		this.dispatch();
	}

	/**
	 * paused is set before the pool is dropped, so spawnWorkers starts nothing and does not
	 * rebuild until resume is called.
	 */
	public synchronized void pause(boolean immediately) {
		this.paused = true;
		if (this.executor != null) {
			this.executor.shutdownNow();
			this.executor = null;
		}

	}

	/**
	 * Unlike pause this leaves paused false, so the next dispatch finds no pool and rebuilds it
	 * through resume.
	 */
	public synchronized void shutdown() {
		this.cancelAll();
		if (this.executor != null) {
			this.executor.shutdownNow();
			this.executor = null;
		}

	}

	public void enqueueTask(Task task) {
		this.submitTaskOrdered(task, false);
	}

	public boolean supportsMode(int mode) {
		return false;
	}

	public boolean isPaused() {
		return this.paused;
	}

	public void resume() {
		this.paused = false;
		if (this.executor == null) {
			this.executor = new ThreadPoolExecutor(this.maxWorkers, this.maxWorkers, 60, TimeUnit.SECONDS, this.workQueue,
					new PriorityThreadFactory(this.queueCapacity));
		}

		this.dispatch();
	}

	public boolean hasPendingTasks() {
		return this.pendingTaskCount > 0;
	}
}
