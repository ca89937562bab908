/*
 * An attribute list whose only addition is the abbreviated name "SigAttrs".
 */
package com.sun.directory.wps.config.connector;

public class SignificantAttributes extends AttributeList {
    
    public String getAbbrevName() {
        return "SigAttrs";
    }
    

}
