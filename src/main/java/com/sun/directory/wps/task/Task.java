package com.sun.directory.wps.task;

//-----------------------------------------------------------------------------
// INTERFACE: Task
//-----------------------------------------------------------------------------

public interface Task extends Runnable {

  /**
   * @return the name of this task, which is unique to the task manager that created the task.
   */
  public String getTaskName();

  /** Returns the task manager this task reports to */
  public TaskManager getTaskManager();

  /**
   * The task's initializer. This is normally called by the task's task manager. Implementation will
   * likely override this call.
   */
  public void initialize(Object data);

  /**
   * Will shutdown the task. This function will not return until the task has completed. From within
   * the task's own thread, shutdown() should never be called, because that would cause it to try
   * and wait for itself to terminate. However, if a task executes shutdown on a different task, the
   * first task will stop and the second task will have this task's shutdown() called from the
   * second task's thread.
   * 
   * @exception TaskWouldDeadlockException
   */
  public void shutdown() throws TaskWouldDeadlockException;

  /**
   * Will start up the task. This function will not return until the task has started up fully. From
   * within the task's thread, start() should never be called, because one isn't able to start
   * themself from within their own thread. However, if a task executes start() on a different task,
   * the first task will stop and the second task will have this task's start() called from the
   * second task's thread.
   * 
   * @exception TaskWouldDeadlockException
   */
  public void start() throws TaskWouldDeadlockException;

  /**
   * Will stop the task. Stop and start should be mirror operations. When this call returns, all
   * threads associated with this task will have stopped. If a thread disables itself, then this
   * method will never return since a thread can't shut itself down.
   * 
   * @exception TaskWouldDeadlockException
   */
  public void stop() throws TaskWouldDeadlockException;

  /**
   * Will hook the engine up to a newly allocated thread with this task's run() in it. A thread can
   * be gotten from this call, but the thread will not be started. It is the responsibility of the
   * method calling this call to start the thread. Will return null if the thread is already hooked
   * up.
   */
  public Thread createTaskThread();

  /**
   * Will return only after this task has completed running.
   */
  public void waitUntilShutdown() throws InterruptedException;

}
// END INTERFACE: Task
