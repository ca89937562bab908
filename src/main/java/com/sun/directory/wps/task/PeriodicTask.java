package com.sun.directory.wps.task;

//-----------------------------------------------------------------------------
// INTERFACE: PeriodicTask
//-----------------------------------------------------------------------------

/**
 * Defines the PeriodicTask interface.
 */
public interface PeriodicTask extends Task {

  /**
   * Use this method to set the periodMilliSeconds to be used.
   */
  public abstract void setPeriodMilliSeconds(long millis);

  /**
   * Use this method to get the periodMilliSeconds set.
   */
  public abstract long getPeriodMilliSeconds();

}
// END INTERFACE: PeriodicTask
