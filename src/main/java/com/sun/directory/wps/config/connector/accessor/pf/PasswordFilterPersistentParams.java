package com.sun.directory.wps.config.connector.accessor.pf;

import com.sun.directory.wps.config.connector.accessor.SubComponentPersistentParams;

/**
 * PasswordFilterPersistentParams. Persistent parameter for Password Filter.
 */
public class PasswordFilterPersistentParams extends SubComponentPersistentParams
    implements PasswordFilterConfigObj
{
}
