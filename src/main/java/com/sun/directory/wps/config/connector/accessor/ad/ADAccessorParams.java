package com.sun.directory.wps.config.connector.accessor.ad;

import com.sun.directory.wps.config.connector.accessor.ldap.LDAPAccessorParams;

/**
 * Defines the set of configuration parameters that represent an AD connector. 
 */
public class ADAccessorParams extends LDAPAccessorParams {

}
