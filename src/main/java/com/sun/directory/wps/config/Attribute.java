/*
 * An XML handler element that gathers a name and a value from its own XML attributes. When the
 * element ends, it forwards the pair to its parent element as one attribute setting.
 */
package com.sun.directory.wps.config;

import com.sun.directory.wps.flags.Flags;
import com.sun.directory.wps.xml.HandlerElement;
import com.sun.directory.wps.xml.Log;

/**
 * The Attribute implementation
 */
public class Attribute extends HandlerElement {

    protected String name = null;
    protected String value = null;

    public Attribute() {
	super();
    }

    public void setAttribute(String nsURI, String att, String val) {
        if ( Flags.DBG )
            Log.debug.finest("nsURI=" + nsURI + ", att=" + att + ", val=" + val);

	// Only name and value are kept, and any other XML attribute is ignored. A repeated name or
	// value overwrites the earlier one.
	if ( "name".equals( att ) )
	    name = val;
	else if ( "value".equals( att ) )
	    value = val;
    }

    /** Passes the collected name/value pair on to the parent element. */
    public void endElement() {
        if ( Flags.DBG )
            Log.debug.finest("this=" + this);
        // The pair is forwarded only when parent, name and value are all set. Otherwise the
        // element is dropped without any error.
        if ( parent == null ) {
            return;
        } else if ( name == null ) {
            return;
        } else if ( value == null ) {
            return;
        }
        parent.setAttribute(null, name, value );
    }

    public String toString() {
	return "[Attribute@" + hashCode() + ": " + name + "=" + value + "]";
    }
}
