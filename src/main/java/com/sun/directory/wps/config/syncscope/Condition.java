/*
 * Root of the sync-scope condition tree. When parsing of an element ends, endElement hands the
 * condition to its parent's addChild; this is how And, Or and Not collect their children.
 * Subclasses provide the tests for actions and for LDAP filters.
 */
package com.sun.directory.wps.config.syncscope;

import com.sun.directory.wps.action.Action;
import com.sun.directory.wps.flags.Flags;
import com.sun.directory.wps.xml.Element;
import com.sun.directory.wps.xml.SerializableBasicElement;

public abstract class Condition extends SerializableBasicElement {

    //------------------------ Overriding Methods -----------------------------...

    public void endElement() {

        if (Flags.DBG) {
            Log.debug.finer( "parent=" + parent );
        }

        // A top-level condition has no parent, so it is not attached anywhere.
        if (parent!=null) {
            assert( parent instanceof Element );
            parent.addChild(this);
        }
    }

    public abstract boolean applyCondition(Action action);
    public abstract String toLDAPFilter();
}
