/*
 * Declares no members of its own beyond those inherited from Parameter.
 */
package com.sun.directory.wps.config.connector;

import com.sun.directory.wps.config.Parameter;

public class AttributeValues extends Parameter {

}
