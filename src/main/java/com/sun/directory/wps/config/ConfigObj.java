package com.sun.directory.wps.config;

import com.sun.directory.wps.xml.Element;

/**
    Base interface implemented by parameter objects used by config adapters

 */
public interface ConfigObj extends Element {
    /**
        Get the version number of the object.
     */
    public long getVersionNumber();

    /**
        Set version number of the object.
     */
    public void setVersionNumber(long v);
}
