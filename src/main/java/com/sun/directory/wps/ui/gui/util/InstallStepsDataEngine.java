package com.sun.directory.wps.ui.gui.util;

import java.util.List;

/**
 *This is the interface for an Install Steps Data Engine.
 */

public interface InstallStepsDataEngine {
    /**
       This method returns the data and attributes of the install steps in a List.
       @return List The list of data and attributes objects to be used.
     */
    public List getDataAndAttributes();
}
