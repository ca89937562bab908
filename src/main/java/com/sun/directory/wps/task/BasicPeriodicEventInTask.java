package com.sun.directory.wps.task;

import com.sun.directory.wps.flags.Flags;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * Periodic task that creates a fresh instance of the event type on each period once the start time
 * has passed.
 */
public class BasicPeriodicEventInTask extends BasicPeriodicInTask {

    private long m_timeToStartEventsMS;
    private Class m_eventType;
    private Constructor m_defaultEventConstructor;

    /**
     * Constructor.
     * 
     * @param taskName
     * @param taskManager
     * @param periodMilliSeconds
     * @param outputQueueName
     * @param timeToStartEventsMS - an event will be put on the output queue once this time is past
     * @param eventType
     */
    public BasicPeriodicEventInTask(String taskName, TaskManager taskManager,
            long periodMilliSeconds, String outputQueueName, long timeToStartEventsMS, Class eventType) {
        super(taskName, taskManager, periodMilliSeconds, outputQueueName);

        m_timeToStartEventsMS = timeToStartEventsMS;
        m_eventType = eventType;

        try {
            // The event type must have a public no-argument constructor. Otherwise
            // m_defaultEventConstructor stays null, and only the assertion, when enabled, reports
            // it.
            m_defaultEventConstructor = m_eventType.getConstructor();
        } catch (NoSuchMethodException e) {
            if (Flags.DBG) {
                debug.finer("Could not get a default constructor for " + m_eventType);
            }
            assert false : "Could not get a default constructor for " + m_eventType;
        } catch (SecurityException e) {
            if (Flags.DBG) {
                debug.finer("Could not get a default constructor for " + m_eventType);
            }
            assert false : "Could not get a default constructor for " + m_eventType;
        }

    }

    /**
     * Creates a new event of the configured type once the start time has passed.
     * 
     * @return Object the new event, or null if the start time has not passed or creation failed.
     */
    protected Object inputOperation() throws InputInterruptedException {
        Object event = null;

        // The comparison is strict, so no event is made at exactly m_timeToStartEventsMS. Before
        // that time, each period returns null.
        if (System.currentTimeMillis() > m_timeToStartEventsMS) {
            try {
                // A null argument array counts as no arguments for a no-argument constructor.
                event = m_defaultEventConstructor.newInstance(null);
            } catch (InstantiationException e) {
                if (Flags.DBG) {
                    debug.finer("Could not create an instance of " + m_eventType);
                }
                assert false : "Could not get a default constructor for " + m_eventType;
            } catch (IllegalAccessException e) {
                if (Flags.DBG) {
                    debug.finer("Could not create an instance of " + m_eventType);
                }
                assert false : "Could not get a default constructor for " + m_eventType;
            } catch (IllegalArgumentException e) {
                if (Flags.DBG) {
                    debug.finer("Could not create an instance of " + m_eventType);
                }
                assert false : "Could not get a default constructor for " + m_eventType;
            } catch (InvocationTargetException e) {
                if (Flags.DBG) {
                    debug.finer("Could not create an instance of " + m_eventType);
                }
                assert false : "Could not get a default constructor for " + m_eventType;
            }
        }

        // Every creation failure also leaves the event null, the same result as before the start
        // time.
        return event;
    }
}
