/*
 * Adds a free-form LDAP filter to the attribute-value filter. When set, the extra filter is
 * trimmed and wrapped in parentheses. When the whole filter is rendered, it is ANDed in front of
 * the attribute pairs. The object counts as empty only when both parts are empty.
 */
package com.sun.directory.wps.config.connector;

public class ExtendedLDAPSimpleObjectFilterParams extends SimpleObjectFilterParams {


    public static final String PARAM_LDAP_FILTER = "ExtendedLDAPSimpleObjectFilterParams.ldapFilter";
    public static final String DEFAULT_LDAP_FILTER = null;

    public void setExtendedLDAPFilter(String ldapFilter) {
        setParameter(PARAM_LDAP_FILTER, getNormalizedLDAPFilter(ldapFilter));                
    }

    private String getNormalizedLDAPFilter(String ldapFilter) {
        if(ldapFilter == null) {
            return null;
        }
        
        ldapFilter = ldapFilter.trim();
        
        // Only the first character is checked: "cn=x" becomes "(cn=x)", while "(cn=x)" is kept as
        // is.
        if(ldapFilter.startsWith("(")) {
            return ldapFilter;
        } else {
            return "(" + ldapFilter + ")";
        }
        
    }

    public String getExtendedLDAPFilter() {
        return getStringParameter(PARAM_LDAP_FILTER, DEFAULT_LDAP_FILTER);
    }
  
    public String toLDAPString() {
        String combinedLDAPFilter = super.toLDAPString();
        String extendedLDAPFilter = getExtendedLDAPFilter();
        
        if(extendedLDAPFilter != null) {
            // Uses the base isEmpty, which ignores the extra filter. With no attribute pairs, the
            // base string is empty and the extra filter stands alone. Otherwise
            // "(objectclass=person)" and "(cn=x)" give "(&(objectclass=person)(cn=x))".
            if(super.isEmpty()) 
            {
                combinedLDAPFilter = extendedLDAPFilter;
            } else {
                combinedLDAPFilter = "(&" + extendedLDAPFilter + combinedLDAPFilter + ")";
            }
        } 

        return combinedLDAPFilter;
    }
    
    public boolean isEmpty() {
        return (super.isEmpty() && (getExtendedLDAPFilter() == null));
    }
}
