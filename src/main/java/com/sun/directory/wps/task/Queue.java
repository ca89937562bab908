package com.sun.directory.wps.task;

//-----------------------------------------------------------------------------
// INTERFACE: Queue
//-----------------------------------------------------------------------------

/**
 * Use a queue to provide thread safe ways to move objects from one thread to another. Normally the
 * queue is used by having one thread enQueue objects to be used/processed while another waits on
 * those objects to process them. The queue does not contain a list of Tasks that depend on it.
 * 
 */
public interface Queue {

  /**
   * Enqueue an `Object'. When called this function might trigger wake-up of waiters attempting to
   * dequeue objects from that queue.
   * 
   * @param object: Object must not be null.
   */
  public void enQueue(Object object);

  /**
   * Return an object from the queue. Will wait until an object is enQueued by another thread.
   * 
   * @exception DequeueInterruptedException
   */
  public Object deQueueWait() throws DequeueInterruptedException;

  /**
   * Return an object from the queue. Waits until an object is enQueued by another thread or until a
   * timeout occurs.
   * 
   * @exception DequeueInterruptedException @exception TimeoutExpiredException
   */
  public Object deQueueWait(long timeoutMS) throws DequeueInterruptedException,
      TimeoutExpiredException;

  /**
   * Return an object from the queue. Throw an exception if nothing is currently in the queue.
   * 
   * @exception EmptyException
   */
  public Object deQueueNoWait() throws EmptyException;

  /**
   * Will cause the deQueueWait threads to get out of their long wait.
   */
  public void interruptDeQueueWaiters();

  /**
   * Returns the name of the queue.
   */
  public String getName();

  /**
   * Will push an object to the back of the queue. This queue holds the most recently added objects
   * at the front of the queue, so pushing back, puts objects in position to be retrieved with a
   * deQueue just like they were at the beginning of the queue to begin with. If an object is pushed
   * to a queue, and is then dequeued (normally), and then is pushed back, and then dequeued again,
   * those two dequeued objects are not necessarily the same object.
   */
  public void pushBack(Object object);

  /**
   * Will return number of objects in queue
   */
  public int size();

  /**
   * Will remove all elements in the queue
   */
  public void flush();

}
// END INTERFACE: Queue
