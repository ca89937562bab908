package com.sun.directory.wps.config.connector.accessor.ds;

import com.sun.directory.wps.config.connector.SubcomponentConfigObj;

/**
 * This class represent the basic configuration object for the Directory Server plugin.
 */
public interface DSPluginConfigObj extends SubcomponentConfigObj {

}
