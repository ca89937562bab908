package com.sun.directory.wps.task;

//-----------------------------------------------------------------------------
// INTERFACE: ProcessLifecycleTaskManager
//-----------------------------------------------------------------------------

/**
 * Interface for a task manager that manages process life-cycle events and triggers a
 * corresponding action. Also see TaskManager.java.
 */
public interface ProcessLifecycleTaskManager extends TaskManager {

  /**
   * Call this when the process should exit.
   */
  public abstract void exitProcess();

}
// END INTERFACE: ProcessLifecycleTaskManager
