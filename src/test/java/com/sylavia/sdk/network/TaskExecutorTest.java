/*
 * Checks TaskExecutor's background and delayed runs, and the queue in TaskExecutor2 built with
 * argument 1. A "blocker" Job holds its worker on the shared gate while the test queues more Jobs
 * behind it. The worker threads append to ran; onExecuted appends to callbacks on the main looper,
 * which the test pumps by hand. The tests cover run order, dropping of a repeated priority, the
 * ordered submissions that run last, and cancelAll, which drops queued Jobs and lets their
 * priority be used again.
 */
package com.sylavia.sdk.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaskExecutorTest {
    /**
     * The list is synchronized because worker threads add to it while the test thread reads it.
     */
    private final List<String> ran = Collections.synchronizedList(new ArrayList<>());
    private final List<String> callbacks = new ArrayList<>();
    /**
     * A single gate releases every blocker in the test at once.
     */
    private final CountDownLatch gate = new CountDownLatch(1);

    /** A queued task; "blocker" holds its worker until the gate opens. */
    private class Job extends Task {
        final String name;
        final int priority;
        final CountDownLatch started = new CountDownLatch(1);
        final CountDownLatch done = new CountDownLatch(1);

        Job(String name, int priority) {
            this.name = name;
            this.priority = priority;
        }

        @Override
        public int getPriority() {
            return priority;
        }

        @Override
        public void execute(TaskQueueHolder holder) {
            // The count goes down before any waiting, so a test can tell the blocker is already
            // running and no longer queued.
            started.countDown();
            try {
                if (name.equals("blocker")) {
                    gate.await(5, TimeUnit.SECONDS);
                }
            } catch (InterruptedException e) {
                // An interrupted blocker returns without recording a run.
                return;
            }
            ran.add(name);
            done.countDown();
        }

        @Override
        public void onPrepare() {
            // The cancel test expects this call once for each Job that cancelAll drops. The
            // ordering test expects none.
            ran.add("dropped " + name);
        }

        @Override
        public void onExecuted(boolean morePending) {
            // The suffix shows a callback that did not arrive on the main looper. Both tests
            // expect no suffix.
            callbacks.add(name + (Looper.myLooper() == Looper.getMainLooper() ? "" : " off main"));
        }
    }

    @Test
    public void workRunsOffTheMainThreadAndDelayedWorkWaitsForItsTime() throws Exception {
        final Thread[] worker = new Thread[1];
        final CountDownLatch now = new CountDownLatch(1);
        TaskExecutor.execute(() -> {
            worker[0] = Thread.currentThread();
            now.countDown();
        });
        assertTrue(now.await(5, TimeUnit.SECONDS));
        assertNotSame(Thread.currentThread(), worker[0]);

        final CountDownLatch later = new CountDownLatch(1);
        // The test treats 500 as milliseconds on the main looper's clock. After 400 ms the latch
        // is still closed, and 100 ms more releases it.
        TaskExecutor.executeWithPriority(later::countDown, 500, true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // A real 200 ms wait confirms the task has not run early.
        assertFalse(later.await(200, TimeUnit.MILLISECONDS));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(later.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void queuedTasksRunOnceInOrderOrderedOnesLastAndReportOnTheMainThread() throws Exception {
        TaskExecutor2 queue = new TaskExecutor2(1);
        queue.submitTask(new Job("blocker", -1));
        Job late = new Job("late", -1);
        queue.submitTaskOrdered(late, false);
        queue.submitTask(new Job("a", 7));
        // "a again" repeats priority 7, so it never runs and gets no callback. Priority -1 is
        // repeated freely by blocker, b, late and urgent.
        queue.submitTask(new Job("a again", 7));
        queue.submitTaskOrdered(new Job("urgent", -1), true);
        queue.submitTask(new Job("b", -1));
        gate.countDown();
        assertTrue(late.done.await(5, TimeUnit.SECONDS));
        // Plain tasks run in submission order (blocker, a, b). The ordered tasks run after them,
        // with urgent (true) ahead of the earlier late (false).
        assertEquals(Arrays.asList("blocker", "a", "b", "urgent", "late"), ran);
        // The main looper is pumped every 20 ms, up to 500 times, until all five callbacks have
        // been posted.
        for (int i = 0; i < 500 && callbacks.size() < 5; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Arrays.asList("blocker", "a", "b", "urgent", "late"), callbacks);
        queue.shutdown();
    }

    @Test
    public void cancelDropsWhatIsStillQueuedAndFreesItsPriority() throws Exception {
        TaskExecutor2 queue = new TaskExecutor2(1);
        Job blocker = new Job("blocker", -1);
        queue.submitTask(blocker);
        // Waiting here makes the blocker running, so cancelAll cannot drop it.
        assertTrue(blocker.started.await(5, TimeUnit.SECONDS));
        queue.submitTask(new Job("x", 3));
        queue.submitTaskOrdered(new Job("y", -1), false);
        queue.cancelAll();
        assertFalse(queue.hasPendingTasks());
        Job again = new Job("x", 3);
        // After cancelAll, priority 3 is accepted again, so the new "x" runs once the gate opens.
        queue.submitTask(again);
        gate.countDown();
        assertTrue(again.done.await(5, TimeUnit.SECONDS));
        assertEquals(Arrays.asList("dropped x", "dropped y", "blocker", "x"), ran);
        queue.shutdown();
    }
}
