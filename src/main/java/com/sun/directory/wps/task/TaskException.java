/*
 * Plain checked exception with an optional detail message; both constructors pass straight to the
 * matching Exception constructors and add no state.
 */
package com.sun.directory.wps.task;

//-----------------------------------------------------------------------------
// CLASS: TaskException
//-----------------------------------------------------------------------------

public class TaskException extends Exception {

  // INSTANCE PRIMITIVES
  //-------------------------------------------------------------------------
  public TaskException() {
    super();
  }

  public TaskException(String msg) {
    super(msg);
  }

}
// END CLASS
