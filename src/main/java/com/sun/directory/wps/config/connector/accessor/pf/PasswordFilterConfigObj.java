package com.sun.directory.wps.config.connector.accessor.pf;

import com.sun.directory.wps.config.connector.SubcomponentConfigObj;

/**
 * A sub-component used by an agent or toolkit.
 */
public interface PasswordFilterConfigObj extends SubcomponentConfigObj
{
}
