package com.sun.directory.wps.config.connector.accessor.ad;

import com.sun.directory.wps.config.connector.accessor.ldap.LDAPAccessorInitParams;

/**
 * Defines the parameters for an AD connector initialization
 */
public class ADAccessorInitParams extends LDAPAccessorInitParams {

    /**
     * Param for specifying the Active Directory domain name
     */
    public static final String PARAM_DOMAIN_NAME = "adAccessor.DomainName";

    /**
     * Set the domain name of the Active Directory
     * @param domainName The domain name
     */
    public void setDomainName(String domainName) {
        // The domain name shares one parameter table with the inherited ldapAccessor keys, and the
        // adAccessor prefix keeps its key apart from theirs.
        setParameter(PARAM_DOMAIN_NAME,domainName);
    }

    /**
     * Get the domain name of the Active Directory
     * @return The domain name
     */
    public String getDomainName() {
        return getStringParameter(PARAM_DOMAIN_NAME);
    }
}
