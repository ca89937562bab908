package com.sun.directory.wps.config.connector.accessor;

/*
 * Parameters used once the accessor is up and running
 */
public class SAINTServerParams extends AccessorParams {

}
