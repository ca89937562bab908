package com.sun.directory.wps.config;

/* ********************************************************************
  Interface SuccessfulAcknowledgement
  
  Classes that implement this interface can consider an operation to be
  successful.
 ******************************************************************** */


public interface SuccessfulAcknowledgement extends Acknowledgement {
}
