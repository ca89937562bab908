/*
 * Logical OR over the children kept by MultipleCondition. Children are tested in list order and
 * the first true one ends the loop. The "|" becomes the filter prefix.
 */
package com.sun.directory.wps.config.syncscope;

import com.sun.directory.wps.action.Action;
import com.sun.directory.wps.flags.Flags;

import java.util.ListIterator;

public class Or extends MultipleCondition {



    public boolean applyCondition(Action action) {
        // Starts as false, so an Or with no children matches no action.
        boolean result = false;
        ListIterator iter = this.children.listIterator();

        // Process each child in turn - The first TRUE will do
        while (iter.hasNext()) {
            Condition subCondition = (Condition)iter.next();

            if (subCondition.applyCondition(action)) {
                result = true;
                break;
            }
        }

        if (Flags.DBG) {
            Log.debug.finer("==> " + result + " on action: " + action );
        }

        return result;
    }

    public String getConditionString() {
        return "|";
    }
}
