package com.sun.directory.wps.task;

import com.sun.directory.wps.flags.Flags;

/**
 * Represents a basic task that is run at a regular interval.
 *
 */
public abstract class BasicPeriodicTask extends BasicTask implements PeriodicTask {

    protected long periodMilliSeconds = 0;
    /**
     * Monitor for the period wait; interruptInputOperation notifies it to cut a wait short.
     */
    protected final Object waitSyncObject = new Object();

    public BasicPeriodicTask(String taskName, TaskManager taskManager, long periodMilliSeconds) {
        super(taskName, taskManager);
        setPeriodMilliSeconds(periodMilliSeconds);
    }

    /**
     * The stop and shutdown flags are checked before waiting, so a stop requested during
     * processing is not delayed by a full period.
     */
    protected void postOperation() {
        super.postOperation();
        try {
            boolean waitForATime = true;
            if (getShouldStop() || getShouldShutdown()) {
                // do not wait if we will be shutting down or stopping.
                // do this first to undo early wakeups from interruptInputOperation
                waitForATime = false;
            }

            // A period of 0 means run back to back. Without this check, wait(0) would block until
            // notified.
            if (periodMilliSeconds <= 0) {
                waitForATime = false;
            }

            if (waitForATime == true) {
                synchronized (waitSyncObject) {
                    waitSyncObject.wait(periodMilliSeconds);
                }
            }
        } catch (InterruptedException e) {
            // done waiting. Will now execute
        }
    }

    protected void interruptInputOperation() {
        synchronized (waitSyncObject) {
            waitSyncObject.notifyAll();
        }
    }

    public long getPeriodMilliSeconds() {
        return periodMilliSeconds;
    }

    public void setPeriodMilliSeconds(long milliSeconds) {
        // Negative periods are rejected only when assertions are enabled; postOperation treats
        // them like 0.
        assert milliSeconds >= 0;
        periodMilliSeconds = milliSeconds;
        // Keeps the history tracker's expected interval in step with the period.
        getHistoryTracker().setExpectedIntervalMS(milliSeconds);
        if (Flags.DBG) {
            debug.finer("Set period for Task '" + getTaskName() + "' to " +
                        getPeriodMilliSeconds() + " ms.");
        }
    }
}
