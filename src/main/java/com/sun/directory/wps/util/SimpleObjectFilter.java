package com.sun.directory.wps.util;

import java.util.Set;

/**
 * Interface implemented by filters that perform tests with a series of attributes
 * and values. These types of filters have a very simple structure that mirrors
 * the LDAP filter string format. The simple object filter is represented by a set
 * of calls to setAttribute. For instance if the filter (&(a=b)(c=d)(e=f)) had to
 * be created the following steps will be followed:
 *
 * SimpleObjectFilter sof = ...;
 * sof.setAttribute("a", "b");
 * sof.setAttribute("c", "d");
 * sof.setAttribute("e", "f");
 *
 * Each of the attributes in this filter will be interpreted as applying the
 * the previous attributes using an &.
 *
 * The structure of the filter itself is an unordered map of attribute-value
 * pairs.
 *
 */
public interface SimpleObjectFilter {

    /**
     * Set a String attribute in this simple object filter
     *
     * @param type Attribute to set
     * @param value of attribute
     */
    public void setAttribute(String type, String value);

    /**
     * Set a binary attribute
     *
     * @param type Attribute to set
     * @param value of attribute
     */
    public void setAttribute(String type, byte[] value);

    /**
     * Remove attribute from this SimpleObjectFilter.
     *
     * @param type of attribute to remove
     */
    public void removeAttribute(String type);

    /**
     * Get the set of attribute names as a Set.
     *
     * Modifications to the Set will have no effect on this SimpleObjectFilter.
     *
     * @return the attribute names as a Set
     */
    public Set getAttributeNamesAsSet();

    /**
     * Return the value of the filter entry with the specified name or null.
     * @param attributeName attribute whose value to return
     * @return String attribute value or null
     */
    public String getAttributeValueString(String attributeName);

    /**
     * Get whether this simple object filter is empty, that is, contains
     * no attributes-value pairs.
     *
     * @return true if this simple object filter contains no attribute-value
     * pairs
     */
    public boolean isEmpty();

    /**
     * Get a LDAP-type filter representation of this object. The resulting
     * filter string should be something akin to
     * "(&(attrib1=val1)(attrib2=val2)(attrib3=val3))". Note that the LDAP
     * filter should also have the appropriate escapes already
     *
     * @return LDAP filter string equivalent to this SimpleObjectFilter
     */
    public String toLDAPString();

    /**
     * Get a printable String representation of this object. This may only
     * be used for logging
     *
     * @return printable String representation of this SimpleObjectFilter
     */
    public String toString();
}
