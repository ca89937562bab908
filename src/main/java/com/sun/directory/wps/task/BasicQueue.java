package com.sun.directory.wps.task;

import com.sun.directory.wps.flags.Flags;
import com.sun.directory.wps.logging.Logger;
import com.sun.directory.wps.logging.LoggerName;

import java.util.LinkedList;
import java.util.logging.Level;

/**
 * Represents a queue of generic objects.
 *
 */
public class BasicQueue implements Queue {

    /**
     * Guarded by this object's monitor; every access to the list goes through a synchronized
     * method.
     */
    private LinkedList queue = new LinkedList();
    private final String name;

    protected Logger audit = com.sun.directory.wps.logging.Logger.getWPSLogger(LoggerName.AUDIT.getStringValue());

    protected Logger debug = com.sun.directory.wps.logging.Logger.getWPSLogger(LoggerName.DEBUG.getStringValue());

    /**
     * A queue built this way has a null name and keeps the default loggers.
     */
    public BasicQueue() {
        this.name = null;
    }

    public BasicQueue(String queueName, TaskManager taskManager) {

        assert queueName != null;

        if (Flags.DBG && debug.isLoggable(Level.INFO)) {
            debug.log(Level.INFO, "Created queue=" + queueName + " for taskManager=" + taskManager);
        }
        name = queueName;

        // Without a task manager, the class-level loggers stay in use.
        if (taskManager != null) {
            audit = taskManager.getAuditLogger();
            debug = taskManager.getDebugLogger();
        }
    }

    /**
     * Wakes all waiters. Each one that then finds the queue empty throws instead of taking an
     * object.
     */
    public synchronized void interruptDeQueueWaiters() {
        notifyAll();
        if (Flags.DBG) {
            debug.finer("Queue '" + this.getName() + "' just interrupted the dequeue waiters");
        }
    }

    /**
     * Gets an Object off of the queue's front without blocking.
     *
     * <br>Side Effects: None
     *
     * @return Object the object on the queue's front.
     * @exception EmptyException If the queue is empty.
     */
    public synchronized Object deQueueNoWait() throws EmptyException {
        Object obj = null;

        if (size() > 0) {
            obj = queue.removeFirst();
        } else {
            throw new EmptyException("Queue is empty.");
        }

        assert obj != null;
        return obj;
    }

    public synchronized Object deQueueWait() throws DequeueInterruptedException {
        if (Flags.DBG) {
            debug.entering();
        }

        Object obj = null;

        if (size() > 0) {
            obj = queue.removeFirst();
        } else {
            try {
                // Waits once, not in a loop. Any wake-up that leaves the queue empty, whether a
                // thread interrupt or interruptDeQueueWaiters, ends in
                // DequeueInterruptedException.
                wait();
            } catch (InterruptedException e1) {
            }

            // Checked again because the wake-up may come with nothing queued, or another waiter
            // may have taken the element first.
            if (size() > 0) {
                obj = queue.removeFirst();
            } else {
                if (Flags.DBG) {
                    debug.exiting();
                }
                throw new DequeueInterruptedException("deQueueWait woken on an empty queue.");
            }
        }

        assert obj != null;
        if (Flags.DBG && debug.isLoggable(Level.FINER)) {
            debug.log(Level.FINER, "returning dequeued object = " + obj);
        }
        return obj;
    }

    public synchronized Object deQueueWait(long timeoutMilliSeconds) throws DequeueInterruptedException,
                                                                    TimeoutExpiredException {
        if (Flags.DBG) {
            debug.entering();
        }

        assert timeoutMilliSeconds >= 0;
        boolean interrupted = false;
        Object obj = null;

        if (size() > 0) {
            obj = queue.removeFirst();
        } else {
            try {
                // wait(0) blocks until notified, so a timeout of 0 means no time limit here.
                wait(timeoutMilliSeconds);
            } catch (InterruptedException e) {
                interrupted = true;
            }

            if (size() > 0) {
                obj = queue.removeFirst();
            } else {
                // Only a thread interrupt leads to DequeueInterruptedException here. A wake-up
                // from interruptDeQueueWaiters on an empty queue is reported as
                // TimeoutExpiredException.
                if (interrupted) {
                    if (Flags.DBG) {
                        debug.exiting();
                    }
                    throw new DequeueInterruptedException("deQueueWait interrupted.");
                } else {
                    throw new TimeoutExpiredException("deQueueWait timeout expired.");
                }
            }
        }

        assert obj != null;
        if (Flags.DBG && debug.isLoggable(Level.FINER)) {
            debug.log(Level.FINER, "returning dequeued object = " + obj);
        }
        return obj;
    }

    /**
     * Puts an object to the end of the queue.
     *
     * <br>Side Effects: Appends the object
     *
     * @param obj the object to be placed at the end of the queue.
     */
    public synchronized void enQueue(Object obj) {
        assert obj != null;

        if (Flags.DBG && debug.isLoggable(Level.FINER)) {
            debug.log(Level.FINER, "enqueuing object = " + obj);
        }

        queue.addLast(obj);
        // notify rather than notifyAll, because one new element can satisfy only one waiter.
        this.notify();
    }

    /**
     * pushBack puts an Object to the front of the queue.
     *
     * <br>Side Effects: object is put to the front of the queue.
     *
     * @param obj The object to be put to the front of the queue.
     */
    public synchronized void pushBack(Object obj) {
        assert obj != null;

        if (Flags.DBG && debug.isLoggable(Level.FINER)) {
            debug.log(Level.FINER, "pushing back on the queue object = " + obj);
        }

        // Goes ahead of every queued element, so the next dequeue returns it first.
        queue.addFirst(obj);
        this.notify();

    }

    /**
     * empties a queue.
     *
     * <br>Side Effects: flushes the queue.
     *
     */
    public synchronized void flush() {
        // Does not wake waiters; they keep blocking until the next enqueue or interrupt.
        queue.clear();
    }

    /**
     * returns the number of elements in the queue.
     *
     * <br>Side Effects: None
     *
     * @return int the number of elements in the queue.
     */
    public synchronized int size() {
        return queue.size();
    }

    /**
     * Returns the name of this queue.
     *
     * @return String the queue name
     */
    public String getName() {
        return name;
    }

    /**
     * Lists the queued elements, not the queue name.
     */
    public synchronized String toString() {
        return queue.toString();
    }
}
