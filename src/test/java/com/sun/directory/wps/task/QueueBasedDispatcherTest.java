/*
 * QueueBasedDispatcher takes objects from a named queue and passes each one to a handler. Each
 * test registers a queue, starts a dispatcher on it and enqueues objects. A latch counts the
 * objects that are handled, so the test waits for exactly that many before comparing the handlers'
 * shared record in order.
 */
package com.sun.directory.wps.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;

/**
 * QueueBasedDispatcher hands queued objects to the handlers its element definitions name
 * (DispatcherTestElementDefinitions.cfg) and to handlers mapped with mapObjectClassToHandler.
 */
public class QueueBasedDispatcherTest {

    /**
     * Handlers are given to the dispatcher by class name and never as instances, so what they
     * record goes into static fields.
     */
    static final List<String> handled = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Replaced in each test with a latch set to the number of objects that should be handled.
     */
    static CountDownLatch expected;
    /**
     * Set by NumberHandler.setTaskManager, so a test can check that handlers receive the
     * dispatcher's own task manager.
     */
    static TaskManager handlerManager;

    /** The caller's handlers: each records what it got. */
    public static class NumberHandler implements ObjectHandler {
        public void setTaskManager(TaskManager taskManager) {
            handlerManager = taskManager;
        }

        public void handleObject(Object object) {
            handled.add("number " + object);
            expected.countDown();
        }
    }

    public static class IntegerHandler implements ObjectHandler {
        public void setTaskManager(TaskManager taskManager) {
        }

        public void handleObject(Object object) {
            handled.add("integer " + object);
            expected.countDown();
        }
    }

    private final BasicTaskManager manager = new BasicTaskManager();

    @After
    public void shutDown() {
        // Stops the dispatcher threads that a test started.
        manager.shutdownAllTasks();
    }

    private QueueBasedDispatcher startDispatcher(String name) throws Exception {
        // The queue is registered under the name the dispatcher is given, so it must be added
        // before the dispatcher is built.
        manager.addQueue(new BasicQueue(name + " queue", manager));
        QueueBasedDispatcher dispatcher = new QueueBasedDispatcher(name, manager, name + " queue",
                "handlerClass", "DispatcherTestElementDefinitions", false);
        manager.addTask(dispatcher);
        // The task thread is created before start.
        dispatcher.createTaskThread();
        dispatcher.start();
        return dispatcher;
    }

    @Test
    public void objectsGoToTheHandlerTheirElementDefinitionNames() throws Exception {
        handled.clear();
        // Three of the five objects are handled; the StringBuilder and the String get no handler
        // and are passed over, and the Long and Double after them are still dispatched in queue
        // order.
        expected = new CountDownLatch(3);
        startDispatcher("dispatcher");
        Queue queue = manager.getQueue("dispatcher queue");
        queue.enQueue(Integer.valueOf(1));
        queue.enQueue(new StringBuilder("no handler"));
        queue.enQueue("no definition");
        queue.enQueue(Long.valueOf(2));
        queue.enQueue(Double.valueOf(3.5));
        assertTrue(expected.await(5, TimeUnit.SECONDS));
        assertEquals(Arrays.asList("number 1", "number 2", "number 3.5"), handled);
        // Identity and not equality: the handler got this test's manager.
        assertTrue(handlerManager == manager);
    }

    @Test
    public void aHandlerMappedToAClassTakesItsObjects() throws Exception {
        handled.clear();
        expected = new CountDownLatch(2);
        QueueBasedDispatcher dispatcher = startDispatcher("mapped dispatcher");
        // Mapping Integer to IntegerHandler takes Integer away from its defined handler, while
        // Long still goes to NumberHandler.
        dispatcher.mapObjectClassToHandler("java.lang.Integer", IntegerHandler.class.getName());
        Queue queue = manager.getQueue("mapped dispatcher queue");
        queue.enQueue(Integer.valueOf(1));
        queue.enQueue(Long.valueOf(2));
        assertTrue(expected.await(5, TimeUnit.SECONDS));
        assertEquals(Arrays.asList("integer 1", "number 2"), handled);
    }
}
