package com.sun.directory.wps.config.connector.accessor.pf;

import com.sun.directory.wps.config.connector.accessor.SubComponentParams;

/**
 * PasswordFilterParams. Contains parameter for Password Filter.
 */
public class PasswordFilterParams extends SubComponentParams
    implements PasswordFilterConfigObj
{
}
