/*
 * Drives the task framework through one BasicTaskManager per test. Queues are registered by name,
 * and tasks are added, given a thread and started, after which items pass between tasks through
 * those named queues. Tests mostly wait on CountDownLatches or on queue timeouts, and the shared
 * runs list collects periodic-run timestamps so the gaps between runs can be checked.
 * shutDownTasks runs after every test, so threads a test started don't outlive it. RetryBackoff is
 * checked through timed waits and PeriodicHistoryTracker through its text output.
 */
package com.sun.directory.wps.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.directory.wps.logging.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;

import org.junit.After;
import org.junit.Test;

/**
 * The task framework: tasks on their own threads joined by queues, periodic tasks, the monitor
 * report, RetryBackoff and PeriodicHistoryTracker.
 */
public class TaskFrameworkTest {

    /**
     * JUnit makes a new instance per test method, so each test gets its own manager; every queue
     * and task a test uses is registered here.
     */
    private final BasicTaskManager manager = new BasicTaskManager();

    /** Timestamps (ms) of a periodic task's runs. */
    private final List<Long> runs = Collections.synchronizedList(new ArrayList<Long>());

    /**
     * Runs after every test, failed ones included, so task threads a test started are stopped
     * before the next test.
     */
    @After
    public void shutDownTasks() {
        manager.shutdownAllTasks();
    }

    /**
     * Every threaded task in these tests goes through these steps in this order: registered with
     * the manager, given its thread, then started.
     */
    private void startTask(BasicTask task) throws Exception {
        manager.addTask(task);
        task.createTaskThread();
        task.start();
    }

    /**
     * Returns the queue as the manager looks it up by name, which is the instance tasks naming
     * that queue will use.
     */
    private Queue queue(String name) throws Exception {
        manager.addQueue(new BasicQueue(name, manager));
        return manager.getQueue(name);
    }

    /** An event a BasicPeriodicEventInTask creates. */
    public static class Tick {
        /**
         * Set when the event is constructed, so a test can compare when the periodic task built it
         * against the task's start time.
         */
        final long createdAt = System.currentTimeMillis();
    }

    @Test
    public void aPipelineOfInBodyAndOutTasksCarriesItemsInOrderAndShutsDown() throws Exception {
        queue("raw");
        queue("upper");
        final LinkedBlockingQueue<String> source = new LinkedBlockingQueue<String>();
        final List<Object> sink = Collections.synchronizedList(new ArrayList<Object>());
        // Held in an array so the writer reads whichever latch slot 0 holds at the time; the five
        // matches the five inputs, and the test swaps in a one-count latch later.
        final CountDownLatch[] arrived = { new CountDownLatch(5) };

        BasicInTask reader = new BasicInTask("reader", manager, "raw") {
            protected Object inputOperation() {
                try {
                    // A short timed poll returns null when nothing arrived, so the reader's loop
                    // comes round every 20 ms instead of blocking on the source.
                    return source.poll(20, TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                    return null;
                }
            }

            // Left empty: the 20 ms poll ends on its own, so there is nothing to interrupt.
            protected void interruptInputOperation() {
            }
        };
        BasicBodyTask upper = new BasicBodyTask("upper", manager, "raw", "upper") {
            protected Object processOperation(Object item) {
                return item.toString().toUpperCase();
            }
        };
        BasicOutTask writer = new BasicOutTask("writer", manager, "upper") {
            protected void outputOperation(Object item) {
                sink.add(item);
                arrived[0].countDown();
            }
        };
        startTask(reader);
        startTask(upper);
        startTask(writer);

        // Inputs arrive only after all three tasks run; each must pass raw, the upper-casing task
        // and the upper queue before the writer counts it down.
        source.addAll(Arrays.asList("a", "b", "c", "d", "e"));
        assertTrue(arrived[0].await(5, TimeUnit.SECONDS));
        assertEquals(Arrays.asList("A", "B", "C", "D", "E"), sink);

        // a stopped body task leaves its input on the queue until it is started again
        upper.stop();
        // Replaced before "f" is added, so the countdown for "F" lands on the new latch.
        arrived[0] = new CountDownLatch(1);
        source.add("f");
        // Gives the reader time to move "f" onto raw; with the body task stopped, raw then holds
        // exactly that one item and the sink still has five.
        Thread.sleep(200);
        assertEquals(1, manager.getQueue("raw").size());
        assertEquals(5, sink.size());
        upper.start();
        assertTrue(arrived[0].await(5, TimeUnit.SECONDS));
        assertEquals("F", sink.get(5));

        // Captured before shutdown so the threads can still be joined afterward; each must have
        // ended within 5 s.
        Thread[] threads = { reader.taskThread, upper.taskThread, writer.taskThread };
        manager.shutdownAllTasks();
        for (Thread t : threads) {
            t.join(5000);
            assertFalse(t.getName(), t.isAlive());
        }
        // Shutting down also removes the task from the manager.
        assertFalse(manager.taskExists("upper"));
    }

    @Test
    public void listenerAndCallInTasksPutHandedInObjectsOnTheirQueue() throws Exception {
        // Listener and call-in tasks are fed by calls to handleInput, not by a loop, so neither
        // gets createTaskThread or start here.
        Queue q = queue("incoming");
        BasicListenerInTask listener = new BasicListenerInTask("listener", manager, "incoming");
        manager.addTask(listener);
        manager.createCallInTask("callin", "incoming");

        listener.handleInput("first");
        ((CallInTask) manager.getTask("callin")).handleInput("second");
        // Both items are already queued when handleInput returns, so the no-wait dequeue finds
        // them in arrival order.
        assertEquals("first", q.deQueueNoWait());
        assertEquals("second", q.deQueueNoWait());
        // they have no thread of their own, so shutting them down returns at once
        manager.shutdownTask(listener);
        assertFalse(manager.taskExists("listener"));
    }

    @Test
    public void queuesPushBackToTheFrontAndReportEmptyWaits() throws Exception {
        Queue q = queue("q");
        q.enQueue("1");
        q.enQueue("2");
        // pushBack puts "0" ahead of "1" and "2", giving the order 0, 1, 2.
        q.pushBack("0");
        assertEquals("0", q.deQueueWait());
        assertEquals("1", q.deQueueWait(10));
        assertEquals("2", q.deQueueNoWait());
        try {
            // On an empty queue the timed wait ends with TimeoutExpiredException after about 20
            // ms, and the no-wait form throws EmptyException.
            q.deQueueWait(20);
            fail("no timeout");
        } catch (TimeoutExpiredException expected) {
        }
        try {
            q.deQueueNoWait();
            fail("not empty");
        } catch (EmptyException expected) {
        }
        try {
            // A second queue with an existing name must be refused, either by
            // AlreadyExistsException or by an AssertionError.
            manager.addQueue(new BasicQueue("q", manager));
            fail("duplicate queue name accepted");
        } catch (AssertionError | AlreadyExistsException expected) {
        }
    }

    @Test
    public void simplePeriodicTaskRunsOncePerPeriod() throws Exception {
        final CountDownLatch fiveRuns = new CountDownLatch(5);
        SimplePeriodicTask task = new SimplePeriodicTask("every 100ms", manager, 100) {
            protected void process() {
                runs.add(System.currentTimeMillis());
                fiveRuns.countDown();
            }
        };
        startTask(task);
        assertTrue(fiveRuns.await(5, TimeUnit.SECONDS));
        manager.shutdownTask(task);
        // Checks the four gaps between five runs: each at least 95 ms, 5 ms of slack under the 100
        // ms period, and under a second.
        for (int i = 1; i < 5; i++) {
            long gap = runs.get(i) - runs.get(i - 1);
            assertTrue("gap " + gap, gap >= 95 && gap < 1000);
        }
        // every run is recorded in the task's history
        String history = task.getHistoryTracker().toString();
        // The task was shut down first, so the total can't grow past the recorded runs before the
        // text is read.
        assertTrue(history, history.contains(" tot: " + runs.size() + " "));
    }

    @Test
    public void periodicEventInTaskQueuesNewEventsOnlyAfterItsStartTime() throws Exception {
        Queue events = queue("events");
        // The first event taken off the queue must have been built after this moment, 300 ms
        // ahead.
        long startAt = System.currentTimeMillis() + 300;
        startTask(new BasicPeriodicEventInTask("ticker", manager, 50, "events", startAt,
                Tick.class));
        // Each dequeue waits up to 3 s, well beyond the 300 ms delay plus a 50 ms period.
        Tick first = (Tick) events.deQueueWait(3000);
        Tick second = (Tick) events.deQueueWait(3000);
        Tick third = (Tick) events.deQueueWait(3000);
        assertTrue(first.createdAt > startAt);
        assertTrue(second != first && third != second);
        // First to third spans two 50 ms periods, 100 ms, checked with 5 ms of slack.
        assertTrue(third.createdAt - first.createdAt >= 95);
    }

    @Test
    public void conditionalTaskSkipsItsWaitWhileExecutable() throws Exception {
        final AtomicInteger pending = new AtomicInteger(3);
        final CountDownLatch threeRuns = new CountDownLatch(3);
        // A 60000 ms period would not elapse within the test, so three quick runs show the wait is
        // skipped while isTaskExecutable returns true.
        startTask(new BasicPeriodicConditionalTask("conditional", manager, 60000) {
            public boolean isTaskExecutable() {
                return pending.get() > 0;
            }

            protected Object inputOperation() {
                return "run";
            }

            protected Object processOperation(Object item) {
                // Each run lowers pending: 3, 2, 1, 0, after which isTaskExecutable is false and
                // the long wait applies.
                pending.decrementAndGet();
                runs.add(System.currentTimeMillis());
                threeRuns.countDown();
                return null;
            }

            protected void outputOperation(Object item) {
            }
        });
        // while work is pending the runs follow each other at once; then it waits its minute
        assertTrue(threeRuns.await(5, TimeUnit.SECONDS));
        // 200 ms after the third run, a fourth run would show up as a fourth timestamp.
        Thread.sleep(200);
        assertEquals(3, runs.size());
    }

    @Test
    public void monitorTaskLogsTheThreadReport() throws Exception {
        final List<String> messages = Collections.synchronizedList(new ArrayList<String>());
        final CountDownLatch reported = new CountDownLatch(1);
        // Level.ALL with parent handlers off sends every record to the handler below and nowhere
        // else.
        Logger logger = new Logger("test.taskmonitor", null, Level.ALL);
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            public void publish(LogRecord record) {
                messages.add(record.getMessage());
                // The latch opens on the first record, and the test reads only that first message.
                reported.countDown();
            }

            public void flush() {
            }

            public void close() {
            }
        });
        startTask(new SimplePeriodicTask("monitored task", manager, 50) {
            protected void process() {
            }
        });
        // The report must name both the monitored task and the monitor itself, and include history
        // totals.
        manager.createMonitorTask(logger, 100);
        assertTrue(reported.await(5, TimeUnit.SECONDS));
        String report = messages.get(0);
        assertTrue(report, report.startsWith("Updated task information:\n"));
        assertTrue(report, report.contains("monitored task"));
        assertTrue(report, report.contains(TaskMonitorTask.DEFAULT_NAME));
        assertTrue(report, report.contains("tot: "));
    }

    @Test
    public void retryBackoffWaitsGrowByItsRuleUpToTheMaximum() throws Exception {
        // 100, 100*2+50=250, 550, then capped at 800
        RetryBackoff backoff = new RetryBackoff(100, 800, 2.0, 50);
        // Six waits: five in a row, then one after resetBackoff.
        long[] waits = new long[6];
        for (int i = 0; i < 5; i++) {
            waits[i] = timedWait(backoff);
        }
        backoff.resetBackoff();
        waits[5] = timedWait(backoff);
        // Ratios of consecutive waits are compared with 15% tolerance, so fixed scheduling
        // overhead weighs less than in absolute times: 250/100 = 2.5, 550/250 = 2.2, 800/550 ≈
        // 1.45, then 800/800 = 1.0 once capped.
        double[] expectedRatios = { 250 / 100.0, 550 / 250.0, 800 / 550.0, 1.0 };
        for (int i = 0; i < expectedRatios.length; i++) {
            double ratio = (double) waits[i + 1] / waits[i];
            assertEquals("wait " + (i + 1) + " " + Arrays.toString(waits), expectedRatios[i],
                    ratio, expectedRatios[i] * 0.15);
        }
        // After the reset, the wait is back at its first value, so the ratio is about 1 within
        // 0.2.
        assertEquals(1.0, (double) waits[5] / waits[0], 0.2);
    }

    private static long timedWait(RetryBackoff backoff) throws InterruptedException {
        // nanoTime is monotonic and unaffected by wall-clock changes; the result is truncated to
        // whole milliseconds.
        long start = System.nanoTime();
        backoff.waitForNextRetry();
        return TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);
    }

    @Test
    public void historyTrackerKeepsTheNewestEventsAndRunLengthEncodesIntervals() {
        PeriodicHistoryTracker tracker = new PeriodicHistoryTracker(1000, 3, 1);
        // An empty tracker prints no events and a total of 0.
        assertEquals("\t[No Events] tot: 0", tracker.toString(true, false, false, false, false,
                true));
        // Four events go in; the tracker keeps the newest three but counts all four in tot.
        for (int i = 0; i < 4; i++) {
            tracker.addCurrentTimeToHistory();
        }
        assertTrue(tracker.historyIsFull());
        // three kept times give two intervals of about 0 s
        assertEquals(" tot: 4 exp: 1 mean: 0 sd: 0 hist:  0x2",
                tracker.toString(true, true, true, true, true, false));
        assertNotNull(tracker.getTimeOfLastEvent());
        // reset empties the history, so it no longer reports full.
        tracker.reset();
        assertFalse(tracker.historyIsFull());
    }
}
