package com.sun.directory.wps.config;

/* ********************************************************************
  Interface UnsuccessfulAcknowledgement
  
  Classes that implement this interface can consider an operation to be
  unsuccessful.
 ******************************************************************** */


public interface UnsuccessfulAcknowledgement extends Acknowledgement {
}
