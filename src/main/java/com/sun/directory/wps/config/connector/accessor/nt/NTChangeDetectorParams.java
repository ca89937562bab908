/*
 * Ties generic sub-component parameters to the NT change detector config type, adding no
 * parameters.
 */
package com.sun.directory.wps.config.connector.accessor.nt;

import com.sun.directory.wps.config.connector.accessor.SubComponentParams;

public class NTChangeDetectorParams extends SubComponentParams
    implements NTChangeDetectorConfigObj
{
    /* no parameters */
}
