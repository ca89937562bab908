package com.sun.directory.wps.config;

/* ********************************************************************
  Interface UniquelyIdentifiable
  
  Some Objects may want to be associated with some unique identifier;  indeed 
  they must if they are to be tracked down if they are in a table.
  
  This allows those objects with the UID to be easily found.
 ******************************************************************** */


public interface UniquelyIdentifiable {

    /**
     * Name of the parameter under which the unique identifier is kept.
     */
    public static final String PARAM_ID = "uniqueID";

    /**
     * The identifier by which a table finds this object.
     */
    public String getUID();
}
