package com.sun.directory.wps.config.connector.accessor.ds;

import com.sun.directory.wps.config.Parameters;

/**
 * Represent the connection information to your primary or backup DS. 
 */
public class LDAPDirectoryServerInfo extends Parameters {

    /**
     * The name of the DS host name.
     */
    public static final String PARAM_HOST_NAME = "ldapDirectory.HostName";

    /**
     * The name of the DS host port.
     */
    public static final String PARAM_PORT = "ldapDirectory.Port";

    /**
     * The bind DN to the DS.
     */
    public static final String PARAM_BIND_DN = "ldapDirectory.BindDN";

    /**
     * The password for the bind DN.
     */
    public static final String PARAM_BIND_PASSWORD = "ldapDirectory.BindPassword";

    /**
     * The name of the port is secure parameter.
     */
    public static final String PARAM_PORT_IS_SSL = "ldapDirectory.Port.isSSL";

    /**
     * Get the host name for the DS.
     * @return the hostname
     */
    public String getHostName() {
        return getStringParameter(PARAM_HOST_NAME);
    }
    
    /**
     * Get the host port for the DS.
     * @return the port no
     */
    public int getHostPort() {
        // The port is an int going in and coming out. Nothing here limits it to the 1 to 65535 TCP
        // range.
        return getIntParameter(PARAM_PORT);
    }
    
    /**
     * Get a boolean flag for whether the port is secured
     * @return the flag value
     */
    public boolean getHostPortIsSSL() {
        // The SSL flag is kept apart from the port, so changing the port never changes it. Both
        // must be set to agree.
        return getBooleanParameter(PARAM_PORT_IS_SSL);
    }
    
    /**
     * Set a boolean flag for whether the port is secured.
     * @param hostPortIsSSL The value of the flag
     */
    public void setHostPortIsSSL(boolean hostPortIsSSL) {
        setBooleanParameter(PARAM_PORT_IS_SSL, hostPortIsSSL);
    }
    
    /**
     * Get the bind DN
     * @return the bind dn
     */
    public String getBindDN() {
        return getStringParameter(PARAM_BIND_DN);
    }
    
    /**
     * Get the bind password
     * @return the bind password
     */
    public String getBindPassword() {
        // This class applies no encoding to the bind password on either set or get.
        return getStringParameter(PARAM_BIND_PASSWORD);
    }    

    /**
     * Set the host name.
     * @param hostName The host name to set
     */
    public void setHostName(String hostName) {
        // These accessors use the ldapDirectory keys, which are separate from the ldapAccessor
        // inbound and outbound keys used by LDAPAccessorInitParams.
        setParameter(PARAM_HOST_NAME, hostName);
    }
    
    /** 
     * Set the host port
     * @param port The host port to set
     */
    public void setHostPort(int port) {
        setIntParameter(PARAM_PORT, port);
    }
    
    /**
     * Set the bind DN
     * @param bindDN The bind DN to set
     */
    public void setBindDN(String bindDN) {
        setParameter(PARAM_BIND_DN, bindDN);
    }
    
    /**
     * Set the bind password.
     * @param password The bind password to set
     */    
    public void setBindPassword(String password) {
        setParameter(PARAM_BIND_PASSWORD, password);
    }    
}
