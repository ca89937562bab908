package com.sun.directory.wps.config.connector.accessor.nt;

import com.sun.directory.wps.config.connector.accessor.AccessorParams;

/**
 * NTAccessorParams encapsulates parameters common to both NT accessor init params
 * and NT accessor persistent params.
 */
public class NTAccessorParams extends AccessorParams
{
    // no additional parameters to AccessorParams
}
