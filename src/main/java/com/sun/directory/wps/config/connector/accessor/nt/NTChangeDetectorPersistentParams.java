/*
 * Generic persistent sub-component parameters typed as an NT change detector config object, adding
 * none of their own.
 */
package com.sun.directory.wps.config.connector.accessor.nt;

import com.sun.directory.wps.config.connector.accessor.SubComponentPersistentParams;

public class NTChangeDetectorPersistentParams extends SubComponentPersistentParams
        implements NTChangeDetectorConfigObj
{
    /* no parameters */
}
