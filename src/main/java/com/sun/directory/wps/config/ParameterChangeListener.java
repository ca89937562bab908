package com.sun.directory.wps.config;

/* ********************************************************************
  Interface ParameterChangeListener
  
  Classes that want very quick notice of parameter changes can implement this.
 ******************************************************************** */
 
public interface ParameterChangeListener {
    /**
     * Called on the setting thread after every set, add or remove, with the affected name.
     */
    public void parameterChange(String paramName);
}
