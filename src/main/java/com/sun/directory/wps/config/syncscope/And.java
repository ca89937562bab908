/*
 * Logical AND over the children kept by MultipleCondition. applyCondition tests the children in
 * list order and stops at the first false one. The "&" from getConditionString becomes the prefix
 * of the LDAP filter.
 */
package com.sun.directory.wps.config.syncscope;

import com.sun.directory.wps.action.Action;
import com.sun.directory.wps.flags.Flags;

import java.util.ListIterator;

public class And extends MultipleCondition {

    public boolean applyCondition(Action action) {
        // Starts as true, so an And with no children matches every action.
        boolean result = true;
        ListIterator iter = this.children.listIterator();

        // Process each child in turn - all of them must be true
        while (iter.hasNext()) {
            Condition subCondition = (Condition)iter.next();
            if (!subCondition.applyCondition(action)) {
                result = false;
                break;
            }
        }

        if (Flags.DBG) {
            Log.debug.finer("==> " + result + " on action: " + action);
        }

        return result;
    }

    public String getConditionString() {
        return "&";
    }
}
