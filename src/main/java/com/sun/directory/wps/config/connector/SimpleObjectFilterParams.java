/*
 * Holds attribute-value pairs as an attribute value list and renders them as an LDAP filter
 * string. Setting an attribute adds a string or binary description holding one value. Names are
 * lowercased when read back, so lookups are case insensitive. The rendered filter ANDs every pair,
 * including several values of a single attribute.
 */
package com.sun.directory.wps.config.connector;

import com.sun.directory.wps.util.SimpleObjectFilter;

import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;

public class SimpleObjectFilterParams extends AttributeValueList
        implements SimpleObjectFilter
{

    public SimpleObjectFilterParams()
    {
    }
 
    public void setAttribute( String attributeName, String attributeValue )
    {
        // Setting a name that is already in the list breaks addAttribute's precondition that the
        // attribute is new.
        addAttribute( attributeName, AttributeDescription.STRING_TYPE, attributeValue );
    }

    public void setAttribute( String attributeName, byte [] attributeValue )
    {
       addAttribute( attributeName, AttributeDescription.BINARY_TYPE, attributeValue );
    }

    public void removeAttribute( String attributeName )
    {
    // Intentionally does nothing
    }

    public Set getAttributeNamesAsSet()
    {
       // Copies into a new set so that callers cannot change the cached name list through the
       // result.
       return new HashSet( getAttributeNames() );
    }
    
    public boolean isEmpty()
    {
       return getAttributeNamesAsSet().isEmpty();
    }

    public String getAttributeValueString( String attributeName )
    {
        Object o = getAttributeValue( attributeName );

        if (null != o ){
            return o.toString();
        }else{
            return null;
        }
    }

    
    /**
     * Names come out lowercased. No pairs give an empty string, one pair is returned as
     * "(cn=x)", and two or more are ANDed, e.g. "(&(cn=x)(sn=y))".
     */
    public String toLDAPString()
    {
      StringBuffer ldapStringBuff = new StringBuffer();
      int numOfAttrValPairs = 0;

      for( Enumeration attrNames = getAttributeNames().elements();
           attrNames.hasMoreElements(); )
      {
         String attrName = (String) attrNames.nextElement();
         for( Enumeration attrValues = getAttributeValues( attrName ).elements();
              attrValues.hasMoreElements(); )
         {
            // Counts pairs, not attributes, so one attribute with values "a" and "b" yields two
            // pairs and is wrapped in an AND.
            numOfAttrValPairs++;
            ldapStringBuff.append( "(" + attrName + "=" + attrValues.nextElement() + ")" );
         }
      }

      // A single pair needs no operator, so "(cn=x)" is returned alone; with no pairs, the result
      // is an empty string.
      if( numOfAttrValPairs > 1 )
      {
          // combine multiple attribute-value pairs with an AND operator
          ldapStringBuff.insert( 0, "(&" );
          ldapStringBuff.append( ")" );
      }

      return ldapStringBuff.toString();
    }

    


}
