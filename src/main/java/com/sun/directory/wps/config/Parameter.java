/*
 * Collects one name/value pair during XML parsing. The name comes from the name attribute, and the
 * value from the value attribute or a nested child element. endElement hands the pair to an
 * enclosing Parameters through addParsedParameter.
 */
package com.sun.directory.wps.config;

import com.sun.directory.wps.flags.Flags;
import com.sun.directory.wps.xml.Element;
import com.sun.directory.wps.xml.HandlerElement;
import com.sun.directory.wps.xml.Log;

/* ********************************************************************
  Class Parameter
  
  An XML element that represents a parameter in a Parameters object.
 ******************************************************************** */


public class Parameter extends HandlerElement {

    protected String name = null;
    protected Object value = null;
    
    public void setAttribute(String namespaceURI, String attName, String attValue) {
        if (Flags.DBG) Log.debug.finest("nsURI=" + namespaceURI + ", att=" + attName + ", val=" + attValue);
        if ("name".equals(attName)) {
            name = attValue;
        } else if ("value".equals(attName)) {
            value = attValue;
        }
    }

    /**
     * A fresh instance for every element, so no name or value carries over from the previous one.
     */
    public Element generate() {
        return new Parameter();
    }

    public void endElement() {
        if (Flags.DBG) Log.debug.finest("Parameter.endElement this=" + this);

        // The pair is dropped without notice when there is no Parameters parent or when either the
        // name or the value is missing.
        if (parent == null) return;

        if (!(parent instanceof Parameters)) return;

        if (name == null) return;

        if (value == null) return;

        ((Parameters)parent).addParsedParameter(name, value);
    }
    
    public void addChild(Element child) {
        if (Flags.DBG) Log.debug.finest("Parameter.addChild this=" + this + ", child=" + child);
        // A child element replaces a value attribute seen earlier, and with several children only
        // the last is kept.
        value = child;
    }
    
    public String toString() {
        return "[Param@" + hashCode() + ": " + name + "=" + value + "]";
    }
}
