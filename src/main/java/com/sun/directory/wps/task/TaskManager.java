package com.sun.directory.wps.task;

import com.sun.directory.wps.logging.Logger;

//-----------------------------------------------------------------------------
// INTERFACE: TaskManager
//-----------------------------------------------------------------------------

/**
 * Defines the TaskManager interface.
 */
public interface TaskManager {

  //-------------------------------------------------------------------------
  // Primitives: Public Instance Methods
  //-------------------------------------------------------------------------

  /* Manages queues */

  /**
   * Will register queue with the engine.
   * 
   * @exception AlreadyExistsException
   */
  public abstract void addQueue(Queue queue) throws AlreadyExistsException;

  /**
   * Will attempt to find a queue with the given name with this engine. If queue is found, returns
   * it.
   * 
   * @exception ObjectNotFoundException
   */
  public abstract Queue getQueue(String queueName) throws ObjectNotFoundException;


  /* Manages tasks and shutting down tasks */


  /**
   * Will add the task and immediately start it up. No two tasks should have the same name within
   * the same engine. If you suspect two task should have the same name, then extend the name to
   * make it unique.
   * 
   * @exception AlreadyExistsException
   */
  public abstract void addTask(Task task) throws AlreadyExistsException;

  /**
   * Will attempt to find a task with the given name with this engine. If task is found, returns it.
   * 
   * @return Task with given name
   * @exception ObjectNotFoundException if there is no task with the given name.
   */
  public abstract Task getTask(String taskName) throws ObjectNotFoundException;

  /**
   * Will shutdown a given task from the engine.
   * 
   * @exception TaskWouldDeadlockException
   */
  public abstract void shutdownTask(Task task) throws TaskWouldDeadlockException;

  /**
   * Will forcibly stop a given task from the engine. This method should only be used as a last
   * resort when the task will not respond to shutdownTask calls and normal operations can not be
   * restarted without killing the engine.
   */
  public abstract void forceTaskToShutdown(String taskName);

  /* Manages core modules */
  public abstract Logger getAuditLogger();

  /**
   * Debug counterpart of getAuditLogger; it returns the logger tasks use for diagnostic traces
   * rather than audit records.
   */
  public abstract Logger getDebugLogger();

  /* Minimal hooks for the engine to provide to tasks */

  /**
   * Will tell the engine that the task has completed. The conclusion is that task should be shut
   * down.
   */
  public abstract void taskHasCompleted(Task task);

  /** Returns true if the task exists in the engine with the given name */
  public abstract boolean taskExists(String taskName);

  /** Returns true if the queue exists in the engine with the given name */
  public abstract boolean queueExists(String queueName);

}
// END INTERFACE: TaskManager
