/*
 * Abstract base for accessor startup parameters: AdapterParams storage typed as AccessorConfigObj,
 * adding no keys of its own.
 */
package com.sun.directory.wps.config.connector.accessor;

import com.sun.directory.wps.config.connector.AccessorConfigObj;
import com.sun.directory.wps.config.connector.controller.AdapterParams;

public abstract class AccessorInitParams extends AdapterParams implements AccessorConfigObj{
    
}
