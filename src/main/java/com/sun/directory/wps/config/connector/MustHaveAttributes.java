/*
 * An attribute list whose only addition is the abbreviated name "MustHaveAttrs".
 */
package com.sun.directory.wps.config.connector;

public class MustHaveAttributes extends AttributeList {
    
    public String getAbbrevName() {
        return "MustHaveAttrs";
    }


}
