package com.sun.directory.wps.task;

public abstract class BasicPeriodicConditionalTask extends BasicPeriodicTask implements
                                                                            ConditionalTask {

    public BasicPeriodicConditionalTask(String taskName, TaskManager taskManager, long periodMilliSeconds) {
        super(taskName, taskManager, periodMilliSeconds);
    }

    /**
     * Does not call super.postOperation, so this replaces the parent's unconditional wait instead
     * of adding to it.
     */
    protected void postOperation() {
        // record task frequency, then wait for the period unless the task is already executable
        getHistoryTracker().addCurrentTimeToHistory();
        try {
            boolean waitForATime = true;
            if (getShouldStop() || getShouldShutdown()) {
                // do not wait if we will be shutting down or stopping. do this first to undo early
                // wakeups from
                // interruptInputOperation
                waitForATime = false;
            }

            if (periodMilliSeconds <= 0) {
                waitForATime = false;
            }

            // Skips the wait when isTaskExecutable reports pending work, so the next run starts at
            // once.
            if (waitForATime && !isTaskExecutable()) {
                synchronized (waitSyncObject) {
                    // A notifyAll from interruptInputOperation ends this wait before the period is
                    // up.
                    waitSyncObject.wait(periodMilliSeconds);
                }
            }
        } catch (InterruptedException e) {
            // done waiting. Will now execute
        }
    }
}
