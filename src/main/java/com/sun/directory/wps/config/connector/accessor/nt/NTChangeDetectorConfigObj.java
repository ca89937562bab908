package com.sun.directory.wps.config.connector.accessor.nt;

import com.sun.directory.wps.config.connector.SubcomponentConfigObj;

/**
 * A sub-component used by an agent or toolkit.
 */
public interface NTChangeDetectorConfigObj extends SubcomponentConfigObj
{
}
