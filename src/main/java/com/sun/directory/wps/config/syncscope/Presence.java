/*
 * Tests only whether the action has values for attributeName; attributeValue plays no part. The
 * matching LDAP filter is the wildcard form.
 */
package com.sun.directory.wps.config.syncscope;

import com.sun.directory.wps.action.Action;
import com.sun.directory.wps.flags.Flags;

public class Presence extends AttributeValueCondition {

    public boolean applyCondition( Action pAction ) {

        String[] vals = pAction.getMetaAttributeStringValues( attributeName );

        // Any non-null value array counts as present, whatever it holds.
        boolean result = (null != vals);

        if (Flags.DBG) {
            Log.debug.finer("==> " + result + " on action: " + pAction );
        }

        return ( result );

    } // applyCondition

    /**
     * Any value of the attribute, e.g. "(mail=*)".
     */
    public String toLDAPFilter() {
        return ( "(" + attributeName + "=*)" );
    }

} // Presence
