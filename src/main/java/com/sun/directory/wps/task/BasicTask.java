/*
 * Runs one worker loop that takes an item from an input step, transforms it and passes any
 * non-null result to an output step; subclasses supply those steps plus a way to break a blocked
 * input. Control threads call start, stop, notifyStop and shutdown, which change volatile flags
 * under syncObject and notify all waiters. Between items the worker checks the flags in
 * checkForShutdownOrStop: it parks while stopped and leaves the loop on shutdown. stop and
 * shutdown block, calling interruptInputOperation about once a second, until the worker confirms
 * by setting hasStopped or hasShutdown. Uncaught RuntimeExceptions and Errors are logged and end
 * the JVM.
 */
package com.sun.directory.wps.task;

import com.sun.directory.wps.flags.Flags;
import com.sun.directory.wps.logging.Logger;
import com.sun.directory.wps.util.ExceptionDumper;

import java.util.logging.Level;
import java.util.logging.LogRecord;

public abstract class BasicTask implements Task {
    private String name;

    private TaskManager taskManager;

    protected Logger audit = null;

    protected Logger debug = null;

    /**
     * How long stop and shutdown wait on the monitor between calls to interruptInputOperation; it
     * is a non-final static, so changing it affects every task.
     */
    protected static int INTERRUPT_INTERVAL_MS = 1000;

    protected TaskThread taskThread = null;

    /**
     * Starts true, so once the loop runs it parks at its first flag check until start clears this.
     */
    private volatile boolean shouldStop = true;

    /**
     * Starts true, so stop on a task whose loop never ran, or has already shut down, returns at
     * once.
     */
    private volatile boolean hasStopped = true;

    /**
     * Set by shutdown or taskHasCompleted and never cleared.
     */
    private volatile boolean shouldShutdown = false;

    /**
     * Set once, by the worker's loop or by run's finally block; shutdown and waitUntilShutdown
     * block until it is true.
     */
    private volatile boolean hasShutdown = false;

    private Thread processingThread = null;

    /**
     * Logging thread ID taken in recordProcessingThread; 0 until then.
     */
    private int threadID = 0;

    /**
     * Read and written only while holding syncObject, from the worker and from shutdown, so
     * cleanup runs at most once.
     */
    private boolean cleanupHasRun = false;

    /**
     * Monitor for every flag change and wait; each setter calls notifyAll so threads on both sides
     * re-check their flags.
     */
    private final Object syncObject = new Object();

    private static final int DEFAULT_PERIOD_MS = 0;

    private static final int DEFAULT_HISTORY_QUEUE_SIZE = 50;

    private static final int DEFAULT_HISTORY_FRACTIONAL_DIGITS = 1;

    /**
     * Gets a timestamp after each loop pass that reaches postOperation, including passes where the
     * input was null.
     */
    private PeriodicHistoryTracker historyTracker = new PeriodicHistoryTracker(
            DEFAULT_PERIOD_MS, DEFAULT_HISTORY_QUEUE_SIZE,
            DEFAULT_HISTORY_FRACTIONAL_DIGITS);

    /**
     * The manager is dereferenced at once to take both loggers, so it cannot be null; thread state
     * is filled in later by preRun.
     */
    public BasicTask(String taskName, TaskManager taskManager) {
        this.name = taskName;
        this.taskManager = taskManager;

        audit = taskManager.getAuditLogger();
        debug = taskManager.getDebugLogger();

        if (Flags.DBG) {
            debug.fine("Creating Task '" + getTaskName() + "'");
        }
    }

    public PeriodicHistoryTracker getHistoryTracker() {
        return historyTracker;
    }

    /**
     * Must run once, on the worker thread itself: the thread checks compare callers with the
     * thread stored here. A fresh LogRecord is stamped with the current thread's logging ID, which
     * is how threadID is obtained.
     */
    protected void recordProcessingThread() {
        assert processingThread == null;

        processingThread = getCurrentThread();

        if (Flags.DBG) {
            debug.finer("Task '" + getTaskName() + "' started with thread "
                    + getProcessingThread().getName());
        }

        LogRecord logRecord = new LogRecord(Level.FINEST, "");
        threadID = logRecord.getThreadID();
    }

    public int getThreadID() {
        return threadID;
    }

    protected Thread getProcessingThread() {
        return processingThread;
    }

    protected Thread getCurrentThread() {
        return Thread.currentThread();
    }

    /**
     * Clears hasStopped before the first flag check; the worker sets it again there if shouldStop
     * is still true.
     */
    protected void preRun() {
        recordProcessingThread();
        setHasStopped(false);
    }

    /**
     * stop and shutdown wait for the worker to act, so the worker calling them would wait on
     * itself. Before recordProcessingThread runs the stored thread is null and every caller
     * passes. With assertions enabled the assert fails before the exception is thrown.
     */
    protected void enforceNotProcessingThread()
            throws TaskWouldDeadlockException {
        assert (getCurrentThread() != getProcessingThread());
        if (getCurrentThread() == getProcessingThread()) {
            if (Flags.DBG) {
                debug
                        .info("Task stop/shutdown/start was called by the task thread for task '"
                                + getTaskName() + "''");
            }
            throw new TaskWouldDeadlockException(
                    "Cannot envoke this method with the Task's thread.");
        }

    }

    /**
     * Counterpart used by taskHasCompleted, which may only be called from the worker.
     */
    protected void enforceProcessingThread() throws TaskWouldDeadlockException {
        assert (getCurrentThread() == getProcessingThread());
        if (getCurrentThread() != getProcessingThread()) {
            if (Flags.DBG) {
                debug
                        .info("A task method was called by a thread other than the processing thread.'"
                                + getTaskName() + "''");
            }
            throw new TaskWouldDeadlockException(
                    "Must invoke this method with the task thread.");
        }
    }

    private void callCleanup() {
        if (!cleanupHasRun) {
            cleanupHasRun = true;
            cleanup();
        }
    }

    /**
     * Subclass hook; it runs on the worker when it sees the shutdown flag, or on the thread in
     * shutdown, whichever comes first, in both cases holding syncObject.
     */
    protected void cleanup() {
        return;
    }

    protected void postOperation() {
        getHistoryTracker().addCurrentTimeToHistory();
    }

    /**
     * Shutdown wins over stop: it runs cleanup, marks hasShutdown and returns true. While only
     * stop is set it marks hasStopped and waits with no timeout, so it wakes only on a notify or a
     * spurious wakeup. When start then clears shouldStop, the loop ends and false is returned.
     * Example: if notifyStop and start both happen before the worker checks, the loop is never
     * entered.
     */
    protected boolean checkForShutdownOrStop() {
        synchronized (syncObject) {
            while (getShouldShutdown() || getShouldStop()) {
                if (getShouldShutdown()) {
                    callCleanup();
                    setHasShutdown();
                    return true;
                } else if (getShouldStop()) {
                    // This notifies the thread blocked in stop, which can now return.
                    setHasStopped(true);
                    try {
                        // Block until another thread changes the flags
                        syncObject.wait();
                    } catch (InterruptedException e) {
                    }
                    // Fall through and evaluate the flags
                }

                // This can happen if the stop flag gets set and then
                // unset right away
                if (!getShouldStop()) {
                    setHasStopped(false);
                }
            }

            assert !getHasStopped();

            // Execution reaches this point when the task is not stopped and has
            // not been shutdown

            return false;
        }
    }

    /**
     * The loggers taken in the constructor are kept; only later calls such as taskHasCompleted use
     * the new manager.
     */
    protected void setTaskManager(TaskManager taskManager) {
        this.taskManager = taskManager;
    }

    public TaskManager getTaskManager() {
        return taskManager;
    }

    public String getTaskName() {
        return name;
    }

    /**
     * Blocks until the worker parks. wait releases syncObject so the worker can take it and set
     * hasStopped. An interrupt of the calling thread is swallowed and the wait resumes.
     */
    public void stop() throws TaskWouldDeadlockException {
        synchronized (syncObject) {
            enforceNotProcessingThread();
            if (Flags.DBG) {
                debug.fine("Task " + getTaskName()
                        + " being stopped by thread "
                        + Thread.currentThread().getName());
            }
            setShouldStop(true);
            while (!getHasStopped()) {
                try {
                    // Here the wait comes first, so the worker gets one interval or one
                    // notification before its input is interrupted; shutdown interrupts first.
                    syncObject.wait(INTERRUPT_INTERVAL_MS);
                    interruptInputOperation();
                } catch (InterruptedException e) {
                }
            }

            if (Flags.DBG) {
                debug.fine("Task " + getTaskName()
                        + " has been stopped by thread "
                        + Thread.currentThread().getName());
            }
        }
    }

    /**
     * Blocks until hasShutdown is set, by the worker at its next flag check or by run's finally
     * block. A parked worker is woken by the notifyAll in setShouldShutdown and then sees shutdown
     * take priority over stop. A task whose run never starts is never marked shut down.
     */
    public void shutdown() throws TaskWouldDeadlockException {
        synchronized (syncObject) {
            enforceNotProcessingThread();
            if (Flags.DBG) {
                debug.fine("Task " + getTaskName()
                        + " being shutdown by thread "
                        + Thread.currentThread().getName());
            }

            setShouldShutdown();
            while (!getHasShutdown()) {
                try {
                    interruptInputOperation();
                    syncObject.wait(INTERRUPT_INTERVAL_MS);
                } catch (InterruptedException e) {
                }
            }

            if (Flags.DBG) {
                debug.fine("Task " + getTaskName()
                        + " has been shutdown by thread "
                        + Thread.currentThread().getName());
            }
            // Runs cleanup here too in case run ended through its finally block without the worker
            // calling it; callCleanup keeps it to a single run.
            callCleanup();
        }
    }

    /**
     * Clears shouldStop, which wakes a parked worker, and clears hasStopped without waiting for
     * the worker to confirm. It creates no thread; createTaskThread does that.
     */
    public void start() throws TaskWouldDeadlockException {
        synchronized (syncObject) {
            enforceNotProcessingThread();
            if (Flags.DBG) {
                debug.fine("Task " + getTaskName()
                        + " being started by thread "
                        + Thread.currentThread().getName());
            }
            setShouldStop(false);
            setHasStopped(false);
        }
    }

    public void initialize(Object args) {
        return;
    }

    /**
     * Logs the throwable and, when it differs, its direct cause, each under a message key with
     * four arguments. Any failure while logging is dropped so the exit path still runs.
     */
    private void logException(Throwable e, String exceptionTypeStr) {
        try {
            audit.severe("TASK_CAUGHT_RUNTIME_EXCEPTION_4", new Object[] {
                    getTaskName(), exceptionTypeStr, e.getLocalizedMessage(),
                    ExceptionDumper.getStackTrace(e) });

            Throwable cause = e.getCause();
            if ((cause != null) && (cause != e)) {
                audit.severe("TASK_CAUGHT_RUNTIME_EXCEPTION_CAUSE_4",
                        new Object[] { getTaskName(), exceptionTypeStr,
                                cause.getLocalizedMessage(),
                                ExceptionDumper.getStackTrace(cause) });
            }
        } catch (Throwable t) {
            // Not nice, but should at least have tried to log something.
        }
    }

    /**
     * Ends the whole JVM with status -1 after printing the throwable to stderr and writing an
     * audit entry.
     */
    private void exitProcess(Throwable e) {
        if (e != null) {
            System.err.println(e);
            e.printStackTrace();
        }

        audit
                .log(
                        Level.SEVERE,
                        "Process is exiting abnormally due to a runtime exception or error.  It will be restarted automatically.");
        System.exit(-1);
    }

    /**
     * AssertionError must be caught before Error, or it would get the generic label.
     * RuntimeExceptions and Errors end the process; any other Throwable is logged and rethrown
     * wrapped in a RuntimeException.
     */
    public void run() {
        try {
            try {
                defaultRun();
            } catch (RuntimeException e) {
                logException(e, "uncaught RuntimeException");
                exitProcess(e);
            } catch (AssertionError e) {
                logException(e, "assertion");
                exitProcess(e);
            } catch (Error e) {
                logException(e, "uncaught error");
                exitProcess(e);
            } catch (Throwable e) {
                logException(e, "uncaught error");
                throw new RuntimeException(e);
            }
        } finally {
            // Makes waiters in shutdown and waitUntilShutdown see hasShutdown even when run ends
            // without a shutdown request, for example by a rethrown throwable. The check avoids a
            // second setHasShutdown, which asserts against that.
            if (!getHasShutdown()) {
                setHasShutdown();
                if (Flags.DBG && debug.isLoggable(Level.FINE)) {
                    debug.log(Level.FINE,
                            "Explicitly setting shutdown for Task '"
                                    + getTaskName()
                                    + "' because it was not already set.");
                }
            }
        }
    }

    /**
     * One pass checks the flags, takes input, processes it if non-null, emits the result if
     * non-null, then records the time. An InputInterruptedException skips the rest of the pass,
     * including postOperation, and returns to the flag check; this is how stop and shutdown reach
     * a worker blocked in input.
     */
    private void defaultRun() {
        preRun();

        while (true) {
            if (checkForShutdownOrStop()) {
                if (Flags.DBG) {
                    debug.fine("Task '" + getTaskName() + "' has shutdown");
                }
                break;
            }

            try {
                Object outputItem = null;

                // Get an item from the input queue
                Object inputItem = inputOperation();
                if (Flags.DBG) {
                    debug.finest("Task '" + getTaskName() + "' input object = '"
                            + inputItem + "'");
                }

                // Process it
                if (inputItem != null) {
                    outputItem = processOperation(inputItem);

                    if (Flags.DBG) {
                        debug.finest("Task '" + getTaskName()
                                + "' output object = '" + outputItem + "'");
                    }
                }

                // Drop it into the next queue
                if (outputItem != null) {
                    outputOperation(outputItem);
                    if (Flags.DBG) {
                        debug.finest("Task '" + getTaskName()
                                + "' has completed for '" + inputItem + "'");
                    }
                }

                // Track the throughput time for this operation
                postOperation();
            } catch (InputInterruptedException e) {
                // We got interrupted during the input operation.
                // This happens when we attempt to dequeue an object, but the
                // call is interrupted because the task is trying to stop or
                // shut down. We've
                // gone around to get back into the dequeue operation again.
                if (Flags.DBG) {
                    debug
                            .finer("Task '"
                                    + getTaskName()
                                    + "' was interrupted during processing.");
                }
            }
        }
    }

    /**
     * Creates and starts one TaskThread on the first call; later calls return the stored thread.
     */
    public Thread createTaskThread() {
        assert taskThread == null;
        if (taskThread == null) {
            taskThread = new TaskThread(this);

            taskThread.start();
        }

        return taskThread;
    }

    /**
     * Returning null makes the pass skip processing and output; throwing InputInterruptedException
     * sends the worker back to its flag check.
     */
    protected abstract Object inputOperation()
            throws InputInterruptedException;

    /**
     * A null result means outputOperation is not called for this item.
     */
    protected abstract Object processOperation(Object item);

    protected abstract void outputOperation(Object item);

    /**
     * Called on the controlling thread by stop and shutdown while it holds syncObject, to break a
     * worker blocked in inputOperation.
     */
    protected abstract void interruptInputOperation();

    // This method unblocks threads and allows them to re-evaluate their flags.
    protected void setShouldStop(boolean stopped) {
        synchronized (syncObject) {
            shouldStop = stopped;
            syncObject.notifyAll();
        }
    }

    protected void setHasStopped(boolean hasStopped) {
        synchronized (syncObject) {
            this.hasStopped = hasStopped;
            syncObject.notifyAll();
        }
    }

    /**
     * Lets a subclass end its own task from the worker: it requests shutdown without waiting,
     * since waiting here would deadlock, and tells the manager. The loop then exits at its next
     * flag check.
     */
    protected void taskHasCompleted() {
        synchronized (syncObject) {
            try {
                enforceProcessingThread();
                setShouldShutdown();
                taskManager.taskHasCompleted(this);
            } catch (TaskWouldDeadlockException e) {
                // This shouldn't happen since we are the task thread
            }
        }
    }

    protected void setShouldShutdown() {
        synchronized (syncObject) {
            shouldShutdown = true;
            syncObject.notifyAll();
        }

    }

    protected void setHasShutdown() {
        synchronized (syncObject) {
            assert (!hasShutdown);
            // This is done here so that it is set before notifying all threads
            // blocked on the syncObject. Hence, the last thing API users see
            // is the hasShutdown flag getting set, so they know not to
            // access the queues anymore
            setHasStopped(true);
            hasShutdown = true;
            syncObject.notifyAll();
        }
    }

    protected boolean getShouldStop() {
        return shouldStop;
    }

    protected boolean getHasStopped() {
        return hasStopped;
    }

    protected boolean getShouldShutdown() {
        return shouldShutdown;
    }

    protected boolean getHasShutdown() {
        return hasShutdown;
    }

    /**
     * Waits with no timeout and requests nothing; unlike stop and shutdown it lets
     * InterruptedException propagate.
     */
    public void waitUntilShutdown() throws InterruptedException {
        synchronized (syncObject) {
            while (!getHasShutdown()) {
                syncObject.wait();
            }
        }
    }

    // This is to signal a stop, but not to wait until the thread acts on it.
    public void notifyStop() throws TaskWouldDeadlockException {
        synchronized (syncObject) {
            enforceNotProcessingThread();
            if (Flags.DBG) {
                debug.fine("Task " + getTaskName()
                        + " being stopped by thread "
                        + Thread.currentThread().getName());
            }
            // hasStopped is left alone, so a later stop call still waits for the worker to park.
            setShouldStop(true);
        }
    }
}
