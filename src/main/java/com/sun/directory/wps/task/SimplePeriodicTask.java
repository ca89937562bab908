package com.sun.directory.wps.task;

import com.sun.directory.wps.flags.Flags;

import java.util.logging.Level;

//-----------------------------------------------------------------------------
// CLASS: SimplePeriodicTask
//-----------------------------------------------------------------------------

public abstract class SimplePeriodicTask extends BasicPeriodicTask {

  //-------------------------------------------------------------------------
  // Primitives: Public Instance Constructor
  //-------------------------------------------------------------------------

  public SimplePeriodicTask(String taskName, TaskManager taskManager, long periodMilliSeconds) {

    // The period is handed straight to BasicPeriodicTask, which drives the calls to process().
    super(taskName, taskManager, periodMilliSeconds);
  }

  //-------------------------------------------------------------------------
  // Primitives: Protected Instance Methods
  //-------------------------------------------------------------------------

  /**
   * Will immediately return.
   * 
   * @return a non-null placeholder object.
   */
  protected Object inputOperation() throws InputInterruptedException {
    if (Flags.DBG && debug.isLoggable(Level.FINEST)) {
      debug.log(Level.FINEST, getTaskName() + " executing.");
    }
    // The value only marks that a period has elapsed; processOperation ignores it.
    return "NON-NULL";
  }

  /**
   * Call the 'process' method.
   */
  protected Object processOperation(Object inputObject) {
    // Returning null leaves nothing to output, and outputOperation here ignores its argument
    // anyway.
    process();
    // Will not output anything.
    return null;
  }

  /**
   * Will output nothing.
   */
  protected void outputOperation(Object outputObject) {
  }

  /**
   * In process you must be ok with executing even if the periodMilliSeconds in milliseconds has not
   * passed since the last execution. You must maintain that clock if you need such a check and make
   * decisions there. The big advantage to this class is that it maintains accuracy as to when you
   * process was called .
   */
  protected abstract void process();

}
