/*
 * Base for conditions with any number of children, namely And and Or. During parsing,
 * Condition.endElement calls addChild, which appends children in document order. outputXML writes
 * the start tag, each child one indent deeper, then the end tag. toLDAPFilter builds a prefix-form
 * filter from the subclass's operator.
 */
package com.sun.directory.wps.config.syncscope;

import com.sun.directory.wps.flags.Flags;
import com.sun.directory.wps.xml.Element;
import com.sun.directory.wps.xml.IndentedXMLWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.ListIterator;

public abstract class MultipleCondition extends Condition {


    /**
     * Holds Condition objects in parse order, which is also the order they are evaluated and
     * written in.
     */
    ArrayList  children = new java.util.ArrayList(); // of Condition's


    public void addChild(Element child) {
         if (Flags.DBG ) {
             com.sun.directory.wps.xml.Log.debug.finer("");
         }
        assert( child instanceof Condition );
        children.add( child );
    }

    public void outputXML(IndentedXMLWriter out) throws IOException {
        outputXMLStart(out);
        IndentedXMLWriter outChild = out.indent();
        ListIterator iter = children.listIterator();
        while (iter.hasNext()) {
            Condition child = (Condition)iter.next();
            child.outputXML(outChild);
        }
        outputXMLEnd(out);
    }

    public abstract String getConditionString();

    public String toLDAPFilter() {

        // With no children there is no filter, so null is returned and an enclosing condition
        // skips this one.
        if (children.isEmpty())  {
            return null;
        }

        StringBuffer sb = new StringBuffer("(");

        sb.append( getConditionString() );

        // Process each child in turn
        ListIterator it = children.listIterator();

        while( it.hasNext() )
        {
            Condition subCondition = (Condition)it.next();
            String s = subCondition.toLDAPFilter();

            // Children that give no filter are skipped instead of adding empty parentheses.
            if(    (null == s)
                || (0 == s.length()) ) {
                continue;
            }

            // A bare child filter such as "cn=x" is wrapped to "(cn=x)"; one that is already
            // wrapped goes in as it is.
            if( s.startsWith("(") && s.endsWith(")") ) {

                sb.append( s );

            } else {
                sb.append( "(" + s + ")" );
            }
        }

        // If every child was skipped, the buffer holds only "(" and the operator, for example
        // "(&", length 2 = 1 + 1, so null is returned instead of "(&)".
        if( 1 + getConditionString().length() == sb.length() ) {
            return null;
        }

        sb.append(")");
        return ( sb.toString() );
    }


}
