/*
 * An attribute value list with no members of its own; all behavior is inherited.
 */
package com.sun.directory.wps.config.connector;

public class DefaultLinkingAttributeValues extends AttributeValueList {

}
