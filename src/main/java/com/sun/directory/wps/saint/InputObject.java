/*
 * Gives an attribute-value list the SaintObject type so it can travel as a SAINT payload.
 */
package com.sun.directory.wps.saint;

import com.sun.directory.wps.config.connector.AttributeValueList;

public class InputObject extends AttributeValueList 
    implements SaintObject {
}
