package com.sun.directory.wps.xml;

import java.io.Serializable;

/**
 * <p>
 * Base class for XML serializable object.
 * </p>
 */
public class SerializableBasicElement extends BasicElement implements Serializable {
}
