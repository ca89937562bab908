/*
 * Matches attribute values against a wildcard filter turned into a case-insensitive regular
 * expression. Both setAttributeValue and setAttribute with "value" rebuild _pattern, so the
 * compiled pattern follows the stored value. applyCondition is true when any value of the
 * attribute matches the whole pattern. testFilterValidity compiles a filter only to see whether it
 * throws, and stores nothing.
 */
package com.sun.directory.wps.config.syncscope;

import com.sun.directory.wps.action.Action;
import com.sun.directory.wps.error.WPSyncException;
import com.sun.directory.wps.flags.Flags;
import com.sun.directory.wps.util.Utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class Substring extends AttributeValueCondition {

    //-------------------------- Data Members -----------------------------...

    Pattern _pattern = null;


    //------------------------ Overriding Methods -----------------------------...


    public void setAttributeValue(String attributeValue) {

        // The raw text is stored first, so outputXML and toLDAPFilter still have it even if
        // compiling fails.
        super.setAttributeValue( attributeValue );

        setPattern( attributeValue );
    }

    public void setAttribute(String namespaceURI, String attName, String value) {

        super.setAttribute(namespaceURI, attName, value);

        if ("value".equals(attName)) {

            setPattern( value );
        }
    }

    public boolean applyCondition( Action pAction ) {

        String[] vals = pAction.getMetaAttributeStringValues( attributeName );

        boolean result = false;

        // Without a compiled pattern the condition matches nothing.
        if( null != vals && null != _pattern ) {

            // Values are tried in order, and the first full match ends the loop.
            for (int i=0; i<vals.length; i++) {

                // matches() requires the whole value to fit the pattern, not just part of it.
                Matcher matcher = _pattern.matcher( vals[i] );

                if( matcher.matches() ) {
                    result = true;
                    break;
                }
            }
        }

        if (Flags.DBG) {
            Log.debug.finer("==> " + result + " on action: " + pAction);
        }
        return(result);
    }

    //----------------------------- Private Methods ------------------------....

    private void setPattern( String filter ) {

        // A filter that fails to convert or compile is logged and leaves _pattern null, so the
        // condition matches nothing rather than the previous pattern.
        try {

            _pattern = compileToFilter( filter );

            if (Flags.DBG) {

                Log.debug.finer("Using pattern " + filter );
            }

        } catch( Exception ex ) {

            _pattern = null;
            Log.audit.warning( "When setting filter to " + filter + " caught " + ex );
        }

    }


    private Pattern compileToFilter( String filter )
                                    throws  WPSyncException
                                    ,       PatternSyntaxException
                                    ,       IllegalArgumentException {

        // The filter text goes through Utils.convertRegExPattern before it reaches
        // Pattern.compile, so the two steps can throw different exceptions.
        String sub = Utils.convertRegExPattern( filter );
        // With UNICODE_CASE, case folding also covers non-ASCII letters, so "É" matches "é".
        return Pattern.compile(
            sub,
            Pattern.CASE_INSENSITIVE |
            Pattern.UNICODE_CASE);
    }

    public void testFilterValidity( String pFilter )
                                    throws  WPSyncException
                                    ,       PatternSyntaxException
                                    ,       IllegalArgumentException {

        // The compiled pattern is thrown away; only a thrown exception reports an invalid filter.
        compileToFilter( pFilter );
    }

} // Substring
