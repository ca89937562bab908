/*
 * Negation of exactly one child condition. addChild stores the child, applyCondition inverts the
 * child's result, and toLDAPFilter wraps the child's filter, so "(cn=x)" becomes "(!(cn=x))".
 */
package com.sun.directory.wps.config.syncscope;

import com.sun.directory.wps.action.Action;
import com.sun.directory.wps.flags.Flags;
import com.sun.directory.wps.xml.Element;
import com.sun.directory.wps.xml.IndentedXMLWriter;

import java.io.IOException;

public class Not extends Condition {

    Condition child = null;


    public void addChild(Element child) {
         if (Flags.DBG ) {
             Log.debug.finer("");
         }
        // The check for a single child runs only with assertions enabled; otherwise a later
        // addChild replaces the earlier child.
        assert (child instanceof Condition) && this.child==null;
        this.child = (Condition)child;
    }

    public void outputXML(IndentedXMLWriter out) throws IOException {
        outputXMLStart(out);
        IndentedXMLWriter outChild = out.indent();
        assert(child!=null);
        child.outputXML(outChild);
        outputXMLEnd(out);
    }

    public boolean applyCondition(Action action) {
        // Needs the child set by addChild during parsing before any action is evaluated.
        boolean result = !child.applyCondition(action);

        if (Flags.DBG) {
            Log.debug.finer("==> " + result + " on action: " + action);
        }

        return result;
    }

    public String toLDAPFilter() {

        if( null == child ) {
            return null;
        }

        StringBuffer sb = new StringBuffer("(!");

        String s = child.toLDAPFilter();

        // If the child gives no filter, the Not gives none either, so an enclosing And or Or drops
        // it.
        if( (null == s) || (0 == s.length()) ) {
            return null;
        }
        else if( s.startsWith("(") && s.endsWith(")") ) {

            sb.append( s );

        } else {
            sb.append( "(" + s + ")" );
        }

        sb.append(")");
        return ( sb.toString() );
    }

}
