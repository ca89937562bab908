/*
 * Unchecked exception type for XML failures, declaring no members.
 */
package com.sun.directory.wps.xml;

public class XMLRuntimeException extends RuntimeException {
}
