package com.sun.directory.wps.saint;

import com.sun.directory.wps.config.Parameters;

/**
 * Generic SAINT-transmittable object populated with
 * freeform parameters.  Suitable in many cases for
 * SAINT transmission.
 */
public class SaintParamObject
    extends Parameters
    implements SaintObject {
}
