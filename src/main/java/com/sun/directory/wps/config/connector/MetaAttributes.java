/*
 * An attribute list whose only addition is the abbreviated name "MetaAttrs".
 */
package com.sun.directory.wps.config.connector;

public class MetaAttributes extends AttributeList {
    
    public String getAbbrevName() {
        return "MetaAttrs";
    }
    
}
