package com.sun.directory.wps.util;

import com.sun.directory.wps.action.Action;
import com.sun.directory.wps.flags.Flags;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

import netscape.ldap.LDAPAttribute;
import netscape.ldap.util.DN;

/**
   This class builds a DN from a creation expression. Every %<AttributeName>% part of the
   expression is replaced by the escaped single value of that attribute on an action,
   taken from the data attributes or, failing that, from the meta attributes.
   Example: ou=%uid%,ou=users,dc=example,dc=com
*/
public class DNCreationExpression extends CreationExpression {

    protected List _creationExpression = null;
    protected String _expression = null;
    
    /**
     * Also escaped, in addition to DN.ESCAPED_CHAR.
     */
    private static final char[] EXTRA_ESCAPED_CHAR = new char[] {'=', '#'};
    /**
     * Patterns for leading and trailing spaces, which must also be escaped.
     * @see netscape.ldap.util.DN#ESCAPED_CHAR
     */
    private static String [][] ESCAPE_DN_REGEXS =
        new String [][] {{ "^ ", "\\\\ "},
                         {"(?<!(?<!\\\\)\\\\) $", "\\\\ "}};    
    
    /**  
      Constructs a dn accessor creation expresion from an in memory expression.
      @param expression the % delimited DN Creation Expression
    */
    public DNCreationExpression(String expression) throws CreationExpressionException {
	_expression = expression;
	parseCreationExpression();
    }

    /**
     * Determines if the given character must be escaped in a DN attribute value.
     * @param c The character in question.
     * @return TRUE if it is a DN escape character, FALSE otherwise.
     */
    private static boolean isDNEscapeChar(char c) {
        for (int i = 0;  i < DN.ESCAPED_CHAR.length;  i++) {
            if (c == DN.ESCAPED_CHAR[i]) return true;
        }
        for (int i = 0;  i < EXTRA_ESCAPED_CHAR.length;  i++) {
            if (c == EXTRA_ESCAPED_CHAR[i]) return true;
        }
        return false;
    }
    
    /**
     * Escape the given RDN attribute value.
     * For example, the original RDN attribute value "ABC, B" would be 
     * return as "ABC\, B" from this method.
     *
     * @param   val                     RDN Attribute value (before escaping is applied).
     *
     * @return  Escaped RDN attribute value.
     */
    public static String escapeDNAttributeValue(String val) {
        // Example: "ABC, B" becomes "ABC\, B", and " a " becomes "\ a\ " after the regexes below.
        StringBuffer buf = new StringBuffer(val);
        
        for (int i = 0; i < buf.length(); i++) {
            if (isDNEscapeChar(buf.charAt(i))) {
                buf.insert(i, '\\');
                // Skips past the character just escaped so the loop never handles it twice.
                i++;
            }
        }
        val = buf.toString();
        // Leading and trailing spaces are escaped after the character pass. A trailing space
        // already preceded by a lone backslash is left alone.
        for (int i = 0;  i < ESCAPE_DN_REGEXS.length;  i++) {
            val= val.replaceAll(ESCAPE_DN_REGEXS[i][0], ESCAPE_DN_REGEXS[i][1]);
        }
        return val;
    }
    
    /**
       The creation expression is split at the % token into a list of literal
       strings and LDAPAttributes naming the attributes whose values are inserted.
     */
    protected void parseCreationExpression() throws CreationExpressionException {
	String creationExpression = new String(_expression);
	//Parts alternate between literal text (not escaping) and attribute names (escaping).
	List partsList = new ArrayList();		
	if (creationExpression != null) {
	    // split drops trailing empty strings. For "ou=%uid%,dc=x" it gives ["ou=","uid",",dc=x"],
	    // so parts alternate literal, attribute, literal.
	    String[] parts = creationExpression.split("%");
	    
	    if (parts.length != 0) {
		boolean escaping = false;
		int i = 0;
		// A leading % makes the first part empty, so the first real part is an attribute name.
		if (parts[0].equals("")){					
		    escaping = true;
		    i = 1;
		}
		for (;i<parts.length;i++) {	
		    // Empty parts are skipped but still flip the mode, so "%a%%b%" yields the attributes a
		    // and b next to each other.
		    if (!parts[i].equals("")) {
			if (escaping) {
			    // The LDAPAttribute carries only the name, which marks this part for lookup and
			    // escaping.
			    partsList.add(new LDAPAttribute(parts[i]));
			} else {
			    partsList.add(parts[i]);
			}
		    }
		    escaping = !escaping;					      
		}	
	    }
	}
	_creationExpression = partsList;
    }   
     
    /**
       Evaluates the DN Creation Expression against a passed in action.
       @param action action for which to evaluate the DN Creation Expression.
       @return The resulting DN, or null if an attribute of the expression has no single value
     */
    public String eval(Action action) {
	String dn = "";
	for (Iterator it = _creationExpression.iterator(); it.hasNext();) {
	    Object part = it.next();    
	    if (part instanceof LDAPAttribute) {
		String attributeName = ((LDAPAttribute)part).getName();
                String value = getSingleAttributeValue(action, attributeName);
                String escapedValue = null;
                // Any attribute without exactly one value aborts the whole DN with a warning and
                // null, rather than returning a partial DN.
                if (value == null
                        || (escapedValue = escapeDNAttributeValue(value)) == null) {
                    Log.audit.log(Level.WARNING, action, "LDAP_ACCESSOR_MISSING_CREATION_EXPRESSION_ATTR_2",
                                  new Object [] { attributeName, _expression });
                    return null;
                }
                dn += escapedValue;
	    } else {
		assert part instanceof String;
		// Literal text from the expression is appended without escaping.
		dn += part;
	    }    
	}
	if (Flags.DBG) {
	    Log.debug.fine("==> " + dn + "  action: " + action);
	}
	return dn;
    }
}
