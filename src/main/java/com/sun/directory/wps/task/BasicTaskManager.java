/*
 * Keeps two name-keyed registries, one of queues and one of tasks, each guarded by locking its own
 * Hashtable, and creates and shuts down tasks against them. Lookups throw ObjectNotFoundException
 * for unknown names, and additions throw AlreadyExistsException for names already taken. Shutting
 * a task down blocks in the task's shutdown while the task table is locked, then removes the
 * entry. The constructor gets its loggers through overridable name getters, so a subclass's
 * overrides take effect there. The monitor task is registered, given a thread and started, in that
 * order.
 */
package com.sun.directory.wps.task;

import com.sun.directory.wps.flags.Flags;
import com.sun.directory.wps.logging.Logger;
import com.sun.directory.wps.logging.LoggerName;

import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;
import java.util.logging.Level;

public class BasicTaskManager implements TaskManager {
    /**
     * Queue name to Queue, in a raw Hashtable, so values are cast on lookup.
     */
    private Hashtable queues = new Hashtable();

    /**
     * Task name to Task. Its own monitor is the lock for every task-table operation, including
     * check-then-act steps.
     */
    private Hashtable tasks = new Hashtable();

    protected Logger audit = null;

    protected Logger debug = null;

    public static final int DEFAULT_MONITOR_PERIOD = 300000; // 5 minutes

    protected String getAuditLoggerName() {
        return LoggerName.TASK_AUDIT.getStringValue();
    }

    protected String getDebugLoggerName() {
        return LoggerName.TASK_DEBUG.getStringValue();
    }

    public BasicTaskManager() {
        audit = Logger.getWPSLogger(getAuditLoggerName());
        debug = Logger.getWPSLogger(getDebugLoggerName());
    }

    public Logger getAuditLogger() {
        assert audit != null;
        return audit;
    }

    public Logger getDebugLogger() {
        assert debug != null;
        return debug;
    }

    /**
     * The existence check and the put happen under one lock, so two callers with the same name
     * cannot both succeed; queueExists re-enters the same monitor, which Java allows.
     */
    public void addQueue(Queue queue) throws AlreadyExistsException {
        synchronized (queues) {
            assert queue != null;

            String queueName = queue.getName();
            assert queueName != null;

            if (queueExists(queueName)) {
                assert !queueExists(queueName);
                throw new AlreadyExistsException("A queue with named '"
                        + queueName + "' already exists.");
            }

            queues.put(queueName, queue);
            assert queueExists(queueName);
        }
    }

    public Queue getQueue(String queueName) throws ObjectNotFoundException {
        synchronized (queues) {
            assert queueName != null;

            Object valueObj = null;

            if (!queueExists(queueName)) {
                assert queueExists(queueName);
                throw new ObjectNotFoundException("A queue named '" + queueName
                        + "' does not exist.");
            }

            valueObj = queues.get(queueName);
            assert valueObj != null;
            assert valueObj instanceof Queue;

            return (Queue) valueObj;
        }
    }

    /**
     * Keyed by the name the task reports at insertion; as with queues, the check and the put share
     * one lock.
     */
    public void addTask(Task task) throws AlreadyExistsException {
        synchronized (tasks) {
            assert task != null;

            String taskName = task.getTaskName();
            assert taskName != null;

            if (taskExists(taskName)) {
                if (Flags.DBG && getDebugLogger().isLoggable(Level.WARNING)) {
                    getDebugLogger().log(Level.WARNING,
                            "A task named '" + taskName + "' already exists.");
                }
                assert !taskExists(taskName);
                throw new AlreadyExistsException("A task named '" + taskName
                        + "' already exists.");
            }

            tasks.put(taskName, task);
            assert taskExists(taskName);
        }
    }

    public Task getTask(String taskName) throws ObjectNotFoundException {
        synchronized (tasks) {
            assert taskName != null;

            Object valueObj = null;

            if (!taskExists(taskName)) {
                assert taskExists(taskName);
                throw new ObjectNotFoundException("A task named '" + taskName
                        + "' does not exist.");
            }

            valueObj = tasks.get(taskName);
            assert valueObj != null;
            assert valueObj instanceof Task;

            return (Task) valueObj;
        }
    }

    /**
     * Called from BasicTask.taskHasCompleted on the task's own worker thread while it holds that
     * task's monitor, so an override that shuts the task down would get
     * TaskWouldDeadlockException.
     */
    public void taskHasCompleted(Task task) {
        // This method is called by instances of tasks. This allows
        // for an abstraction in which the task manager could take
        // some action.
        // Derived classes should override this method to do something different;
        return;
    }

    private void removeTask(Task task) {
        synchronized (tasks) {
            tasks.remove(task.getTaskName());
        }
    }

    // This method removes a task from the task manager
    // and shuts down that task
    public void shutdownTask(Task task) throws TaskWouldDeadlockException {
        synchronized (tasks) {
            task.shutdown();
            removeTask(task);
        }
    }

    // Shuts down and removes the named task if it exists.
    // Anyone who calls this method does so on their own risk.
    public void forceTaskToShutdown(String taskName) {
        try {
            synchronized (tasks) {
                if (taskExists(taskName)) {
                    Task task = getTask(taskName);
                    shutdownTask(task);
                }
            }
        } catch (TaskWouldDeadlockException e) {
            assert false : "Shouldn't ever get here";
        } catch (ObjectNotFoundException e) {
            // Task doesn't exist anymore, so just ignore it.
        }
    }

    /**
     * Tasks are shut down one at a time in HashSet order, each call blocking until that task
     * confirms.
     */
    protected void shutdownAllTasks() {
        // Copies the names first, because forceTaskToShutdown removes entries from the live key
        // set that getTaskNamesAsSet views; the copy holds the table's lock against other threads.
        Set taskNames;
        synchronized (this.tasks) {
            taskNames = new HashSet(getTaskNamesAsSet());
        }
        Iterator taskIter = taskNames.iterator();
        String taskName;

        while (taskIter.hasNext()) {
            taskName = (String) taskIter.next();
            forceTaskToShutdown(taskName);
        }
    }

    /**
     * Checks first, so no BasicCallInTask is built for a taken name or a missing queue; addTask
     * still throws if another thread registers the name in between. The new task gets no thread
     * here and is not started.
     */
    protected void createCallInTask(String taskName, String outputQueueName)
            throws ObjectNotFoundException, AlreadyExistsException {
        assert taskName != null;
        assert outputQueueName != null;
        assert !taskExists(taskName);
        assert queueExists(outputQueueName);

        if (taskExists(taskName)) {
            throw new AlreadyExistsException("A task with named '" + taskName
                    + "' already exists.");
        } else if (!queueExists(outputQueueName)) {
            throw new ObjectNotFoundException("A queue named '"
                    + outputQueueName + "' does not exist.");
        } else {
            CallInTask callInTask = new BasicCallInTask(taskName, this,
                    outputQueueName);
            addTask(callInTask);
        }
    }

    /**
     * A live view over the table's keys, not a copy; iterating it needs the tasks lock, as in
     * shutdownAllTasks.
     */
    protected Set getTaskNamesAsSet() {
        return Collections.unmodifiableSet(tasks.keySet());
    }

    protected Enumeration getTaskNames() {
        synchronized (tasks) {
            return tasks.keys();
        }
    }

    protected Enumeration getQueueNames() {
        synchronized (queues) {
            return queues.keys();
        }
    }

    public boolean queueExists(String queueName) {
        synchronized (queues) {
            return queues.containsKey(queueName);
        }
    }

    public boolean taskExists(String taskName) {
        synchronized (tasks) {
            return tasks.containsKey(taskName);
        }
    }

    public void createMonitorTask(Logger logger) {
        createMonitorTask(logger, BasicTaskManager.DEFAULT_MONITOR_PERIOD);
    }

    /**
     * Registers under the fixed name "Task Monitor", so a second call hits AlreadyExistsException,
     * which is swallowed when assertions are off, and the first monitor keeps running. Start
     * follows thread creation, so the new worker leaves its parked state.
     */
    public void createMonitorTask(Logger logger, int monitorPeriod) {
        try {
            BasicTask monitorTask = new TaskMonitorTask("Task Monitor", this,
                    monitorPeriod, logger);
            addTask(monitorTask);
            monitorTask.createTaskThread();
            monitorTask.start();
        } catch (AlreadyExistsException e) {
            assert false : "Shouldn't get here";
        } catch (TaskWouldDeadlockException e) {
            assert false : "Shouldn't get here";
        }
    }

}
