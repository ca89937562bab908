package com.sun.directory.wps.config.syncscope;

import com.sun.directory.wps.action.Action;
import com.sun.directory.wps.flags.Flags;

public class Equals extends AttributeValueCondition {

    /**
     * Matches when any value of the attribute equals attributeValue, ignoring case. An absent
     * attribute (null values) never matches. attributeValue must be set before evaluation.
     */
    public boolean applyCondition( Action pAction ) {

        // We don't know if this is a multiValued attribute, so we
        // ask for string values.
        String[] vals = pAction.getMetaAttributeStringValues( attributeName );

        boolean result = false;

        // If there are any values for the attributeName,
        // we must try the test
        if (null != vals) {

            for (int i=0; i<vals.length; i++) {

                if ( attributeValue.equalsIgnoreCase( vals[i] ) ) {
                    result = true;
                    break;
                }
            }
        }

        if (Flags.DBG) {
            Log.debug.finer("==> " + result + " on action: " + pAction );
        }

        return ( result );

    } // applyCondition

} // Equals
