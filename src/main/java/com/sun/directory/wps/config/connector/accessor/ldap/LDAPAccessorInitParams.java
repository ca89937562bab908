package com.sun.directory.wps.config.connector.accessor.ldap;

import com.sun.directory.wps.config.FileBasedAccessHandler;
import com.sun.directory.wps.config.connector.accessor.AccessorInitParams;

import java.util.Vector;

/**
 * Defines initialization parameters for an LDAP connector.
 */
public abstract class LDAPAccessorInitParams extends AccessorInitParams {

    /**
     * Property constant for specifying the inbound connection host name
     */    
    public static final String PARAM_INBOUND_HOST_NAME = "ldapAccessor.InboundHostName";
    
    /**
     * Property constant for specifying the inbound connection port no
     */    
    public static final String PARAM_INBOUND_PORT = "ldapAccessor.InboundPort";

    /**
     * Property for controlling if SSL is used.
     */
    public static final String PARAM_INBOUND_USE_SSL = "ldapAccessor.InboundPort.useSSL";
    
    /**
     * Property constant for specifying the inbound bind DN
     */    
    public static final String PARAM_INBOUND_BIND_DN = "ldapAccessor.InboundBindDN";
    
    /**
     * Property constant for specifying the inbound bind DN's password
     */    
    public static final String PARAM_INBOUND_BIND_PASSWORD = "ldapAccessor.InboundBindPassword";

    /**
     * Property constant for specifying the inbound connection's failover host name
     */    
    public static final String PARAM_FAILOVER_INBOUND_HOST_NAMES = "ldapAccessor.FailOverInboundHostName";
    
    /**
     * Property constant for specifying the inbound connection's failover port no
     */    
    public static final String PARAM_FAILOVER_INBOUND_PORTS = "ldapAccessor.FailOverInboundPort";

    /**
     * Property for controlling if SSL is used for a given inbound connection
     */
    public static final String PARAM_FAILOVER_INBOUND_USE_SSL = "ldapAccessor.FailOverInboundPort.useSSL";
    
    /**
     * Property constant for specifying the inbound's failover bind DN
     */    
    public static final String PARAM_FAILOVER_INBOUND_BIND_DNS = "ldapAccessor.FailOverInboundBindDN";
    
    /**
     * Property constant for specifying the inbound's failover bind DN's password
     */    
    public static final String PARAM_FAILOVER_INBOUND_BIND_PASSWORDS = "ldapAccessor.FailOverInboundBindPassword";

    /**
     * Property constant for specifying the outbound connection host name
     */    
    public static final String PARAM_OUTBOUND_HOST_NAME = "ldapAccessor.OutboundHostName";
    
    /**
     * Property constant for specifying the outbound connection port no
     */    
    public static final String PARAM_OUTBOUND_PORT = "ldapAccessor.OutboundPort";

    /**
     * Property for controlling if SSL is used.
     */
    public static final String PARAM_OUTBOUND_USE_SSL = "ldapAccessor.OutboundPort.useSSL";
    
    /**
     * Property constant for specifying the outbound bind DN
     */    
    public static final String PARAM_OUTBOUND_BIND_DN = "ldapAccessor.OutboundBindDN";
    
    /**
     * Property constant for specifying the outbound bind DN's password
     */    
    public static final String PARAM_OUTBOUND_BIND_PASSWORD = "ldapAccessor.OutboundBindPassword";

    /**
     * Property constant for specifying the outbound connection's failover host name
     */    
    public static final String PARAM_FAILOVER_OUTBOUND_HOST_NAMES = "ldapAccessor.FailOverOutboundHostName";
    
    /**
     * Property constant for specifying the outbound connection's failover port no
     */    
    public static final String PARAM_FAILOVER_OUTBOUND_PORTS = "ldapAccessor.FailOverOutboundPort";

    /**
     * Property for controlling if SSL is used for a given outbound connection
     */
    public static final String PARAM_FAILOVER_OUTBOUND_USE_SSL = "ldapAccessor.FailOverOutboundPort.useSSL";
    
    /**
     * Property constant for specifying the outbound's failover bind DN
     */    
    public static final String PARAM_FAILOVER_OUTBOUND_BIND_DNS = "ldapAccessor.FailOverOutboundBindDN";
    
    /**
     * Property constant for specifying the outbound's failover bind DN's password
     */    
    public static final String PARAM_FAILOVER_OUTBOUND_BIND_PASSWORDS = "ldapAccessor.FailOverOutboundBindPassword";
    
    /**
     * The path of the local user only directory
     */
    public static final String PARAM_SECURITY_DB_DIR_PATH = "ldapAccessor.SecurityDBDirectoryPath";
    
    /**
     * The maximum pooled LDAP inbound connections allowed
     */
    public static final String PARAM_MAX_INBOUND_CONNECTIONS = "ldapAccessor.MaxInboundConnections";
    
    /**
     * The maximum pooled LDAP outbound connections allowed
     */
    public static final String PARAM_MAX_OUTBOUND_CONNECTIONS = "ldapAccessor.MaxOutboundConnections";
    
    /**
     * Property constant for specifying whether the self-signed cert or no-cert options are allowed for incoming
     * cert related handshake attempts.
     */
    public static final String PARAM_REQUIRE_TRUSTED_CERTS = "ldapAccessor.RequireTrustedSSLCerts";
    
    /**
     * Set the host name of the inbound connection.
     * @param hostName The host name
     */
    public void setInboundHostName(String hostName) {
        // Inbound and outbound connections each have their own host, port, SSL, bind DN and
        // password keys, so configuring one never touches the other.
        setParameter(PARAM_INBOUND_HOST_NAME,hostName);
    }
    
    /**
     * Set the port no of the inbound connection.
     * @param port The port no
     */
    public void setInboundHostPort(int port) {
        // The port is stored with setIntParameter and read back by getInboundPortNo. The method
        // names differ but the key is the same.
        setIntParameter(PARAM_INBOUND_PORT,port);
    }

    /**
     * Set if the inbound connection is secure.
     * @param useSSL Has a value of true if SSL should be used otherwise false.
     */
    public void setInboundHostUseSSL(boolean useSSL) {
        // The SSL flag is a separate key from the port, so the caller must set the two
        // consistently.
        setBooleanParameter(PARAM_INBOUND_USE_SSL, useSSL);
    }
    
    /**
     * Set the bind DN of the inbound connection.
     * @param bindDN The bind DN
     */
    public void setInboundHostBindDN(String bindDN) {
        setParameter(PARAM_INBOUND_BIND_DN,bindDN);
    }
    
    /**
     * Set the bind password of the inbound connection.
     * @param password The bind password
     */
    public void setInboundHostBindPassword(String password) {
        // The password is stored as given, and this class applies no encoding.
        setParameter(PARAM_INBOUND_BIND_PASSWORD,password);
    }
    
    /**
     * Set the host names of the inbound connection's fail over.
     * @param hostName The host name
     */
    public void setFailoverInboundHostNames(Vector hostName) {
        // Failover settings are held as five separate Vectors, one per attribute. Nothing here
        // checks that they have equal sizes or that entry i in each refers to the same server.
        setParameter(PARAM_FAILOVER_INBOUND_HOST_NAMES,hostName);
    }
    
    /**
     * Set the port nos of the inbound connection's fail over.
     * @param port The port no
     */
    public void setFailoverInboundHostPorts(Vector port) {
        // Unlike setInboundHostPort, this takes a Vector, and its element type is not checked
        // here.
        setParameter(PARAM_FAILOVER_INBOUND_PORTS,port);
    }
    
    /**
     * Set if the inbound connection's failover should use SSL
     * @param useSSL A list of boolean values of true if SSL should be
     * used otherwise false
     */
    public void setFailoverInboundHostUseSSLs(Vector useSSL) {
        // Element types are not enforced here, so a caller of the getter must handle whatever the
        // Vector holds.
        setParameter(PARAM_FAILOVER_INBOUND_USE_SSL, useSSL);
    }
    
    /**
     * Set the bind DNs of the inbound connection's failover.
     * @param bindDN The bind DN
     */
    public void setFailoverInboundHostBindDNs(Vector bindDN) {
        setParameter(PARAM_FAILOVER_INBOUND_BIND_DNS,bindDN);
    }
    
    /**
     * Set the bind passwords of the inbound connection's failover.
     * @param password The bind password
     */
    public void setFailoverInboundHostBindPasswords(Vector password) {
        // Passwords get the same separate-Vector treatment as host names, with no length check
        // against them.
        setParameter(PARAM_FAILOVER_INBOUND_BIND_PASSWORDS,password);
    }

    /**
     * Set the host name of the outbound connection.
     * @param hostName The host name
     */
    public void setOutboundHostName(String hostName) {
        // Outbound settings mirror the inbound ones key for key, with Outbound in place of
        // Inbound.
        setParameter(PARAM_OUTBOUND_HOST_NAME,hostName);
    }
    
    /**
     * Set the port no of the outbound connection.
     * @param port The port no
     */
    public void setOutboundHostPort(int port) {
        // The port is read back through getOutboundPortNo. The method names differ but the key is
        // the same.
        setIntParameter(PARAM_OUTBOUND_PORT,port);
    }

    /**
     * Set if the outbound connection is secure.
     * @param useSSL Has a value of true if SSL should be used otherwise false.
     */
    public void setOutboundHostUseSSL(boolean useSSL) {
        setBooleanParameter(PARAM_OUTBOUND_USE_SSL, useSSL);
    }
    
    /**
     * Set the bind DN of the outbound connection.
     * @param bindDN The bind DN
     */
    public void setOutboundHostBindDN(String bindDN) {
        setParameter(PARAM_OUTBOUND_BIND_DN,bindDN);
    }
    
    /**
     * Set the bind password of the outbound connection.
     * @param password The bind password
     */
    public void setOutboundHostBindPassword(String password) {
        setParameter(PARAM_OUTBOUND_BIND_PASSWORD,password);
    }
    
    /**
     * Set the host names of the outbound connection's fail over.
     * @param hostName The host name
     */
    public void setFailoverOutboundHostNames(Vector hostName) {
        // The outbound failover getters check parameterExists and return null when a list was
        // never set, unlike the inbound failover getters.
        setParameter(PARAM_FAILOVER_OUTBOUND_HOST_NAMES,hostName);
    }
    
    /**
     * Set the port nos of the outbound connection's fail over.
     * @param port The port no
     */
    public void setFailoverOutboundHostPorts(Vector port) {
        setParameter(PARAM_FAILOVER_OUTBOUND_PORTS,port);
    }
    
    /**
     * Set if the outbound connection's failover should use SSL
     * @param useSSL A list of boolean values of true if SSL should be
     * used otherwise false
     */
    public void setFailoverOutboundHostUseSSLs(Vector useSSL) {
        setParameter(PARAM_FAILOVER_OUTBOUND_USE_SSL, useSSL);
    }
    
    /**
     * Set the bind DNs of the outbound connection's failover.
     * @param bindDN The bind DN
     */
    public void setFailoverOutboundHostBindDNs(Vector bindDN) {
        setParameter(PARAM_FAILOVER_OUTBOUND_BIND_DNS,bindDN);
    }
    
    /**
     * Set the bind passwords of the outbound connection's failover.
     * @param password The bind password
     */
    public void setFailoverOutboundHostBindPasswords(Vector password) {
        // The five outbound failover Vectors have the same lack of size or alignment checks as the
        // inbound set.
        setParameter(PARAM_FAILOVER_OUTBOUND_BIND_PASSWORDS,password);
    }

    
    /**
     * Set the security information path.
     * @param path the path to where the security information dir has been created.
     */
    public void setSecurityDBPath(String path) {
        // The raw path is stored here, and getSecurityDB returns it canonicalized.
        setParameter(PARAM_SECURITY_DB_DIR_PATH,path);
    }
    
    /**
     * Set the maximum number of inbound connections allowed
     * in the pool.
     *
     * @param maxInboundConnections The maximum number of inbound connections.
     */
    public void setMaxInboundConnections(int maxInboundConnections) {
        // The pool limit is stored as given. Zero or negative values are not rejected here.
        setIntParameter(PARAM_MAX_INBOUND_CONNECTIONS, maxInboundConnections);
    }

    /**
     * Set the maximum number of outbound connections allowed
     * in the pool.
     *
     * @param maxOutboundConnections The maximum number of outbound connections.
     */
    public void setMaxOutboundConnections(int maxOutboundConnections) {
        // The outbound pool limit is a separate key from the inbound one, so each direction is
        // capped independently.
        setIntParameter(PARAM_MAX_OUTBOUND_CONNECTIONS, maxOutboundConnections);
    }
    
    /**
     * Get the host name of the inbound connection
     * @return The host name
     */
    public String getInboundHostName() {
        return getStringParameter(PARAM_INBOUND_HOST_NAME);
    }
    
    /**
     * Get the port no of the inbound connection
     * @return The port no
     */
    public int getInboundPortNo() {
        return getIntParameter(PARAM_INBOUND_PORT);
    }
    
    /**
     * Get whether the inbound connection is secure
     * @return True if SSL should be used otherwise false
     */
    public boolean getInboundUseSSL() {
        return getBooleanParameter(PARAM_INBOUND_USE_SSL);
    }
    
    /**
     * Get the bind DN of the inbound connection
     * @return The bind DN
     */
    public String getInboundBindDN() {
        return getStringParameter(PARAM_INBOUND_BIND_DN);
    }
    
    
    /**
     * Get the bind password of the inbound connection
     * @return The bind password
     */
    public String getInboundBindPassword() {
        return getStringParameter(PARAM_INBOUND_BIND_PASSWORD);
    }
    
    /**
     * Get the list of host names of an inbound connection
     * @return The list of host names
     */
    public Vector getFailoverInboundHostNames() {
        // This is cast straight from getParameter with no parameterExists check, unlike the
        // outbound getters. The cast holds for values set through setFailoverInboundHostNames, but
        // any other type stored under the key throws ClassCastException.
        return (Vector)getParameter(PARAM_FAILOVER_INBOUND_HOST_NAMES);
    }
    
    /**
     * Get the list of port nos of an inbound connection
     * @return The list of port nos
     */
    public Vector getFailoverInboundPortNos() {
        // This uses the same direct cast as the host names, so a missing key yields whatever
        // getParameter returns for it.
        return (Vector)getParameter(PARAM_FAILOVER_INBOUND_PORTS);
    }
    
    /**
     * Get whether an inbound connection is using SSL
     * @return A list of boolean values corresponding to whether each
     * inbound connection is SSL
     */
    public Vector getFailoverInboundUseSSL() {
        return (Vector)getParameter(PARAM_FAILOVER_INBOUND_USE_SSL);
    }    

    /**
     * Get the list of bind DNs of an inbound connection
     * @return The list of bind DNs
     */
    public Vector getFailoverInboundBindDNs() {
        return (Vector)getParameter(PARAM_FAILOVER_INBOUND_BIND_DNS);
    }
    
    /**
     * Get the list of bind password of an inbound connection
     * @return The list of bind password
     */
    public Vector getFailoverInboundBindPasswords() {
        // This uses the same direct cast as the other inbound failover lists. Its size is not tied
        // to the host name list, so check both before pairing entries by index.
        return (Vector)getParameter(PARAM_FAILOVER_INBOUND_BIND_PASSWORDS);
    }

    /**
     * Get the host name of the outbound connection
     * @return The host name
     */
    public String getOutboundHostName() {
        return getStringParameter(PARAM_OUTBOUND_HOST_NAME);
    }
    
    /**
     * Get the port no of the outbound connection
     * @return The port no
     */
    public int getOutboundPortNo() {
        return getIntParameter(PARAM_OUTBOUND_PORT);
    }
    
    /**
     * Get whether the outbound connection is secure
     * @return True if SSL should be used otherwise false
     */
    public boolean getOutboundUseSSL() {
        return getBooleanParameter(PARAM_OUTBOUND_USE_SSL);
    }
    
    /**
     * Get the bind DN of the outbound connection
     * @return The bind DN
     */
    public String getOutboundBindDN() {
        return getStringParameter(PARAM_OUTBOUND_BIND_DN);
    }
    
    
    /**
     * Get the bind password of the outbound connection
     * @return The bind password
     */
    public String getOutboundBindPassword() {
        return getStringParameter(PARAM_OUTBOUND_BIND_PASSWORD);
    }
    
    /**
     * Get the list of host names of an outbound connection
     * @return The list of host names
     */
    public Vector getFailoverOutboundHostNames() {
        // This returns null when the key is absent, so callers must check for null before
        // iterating. The parameterExists test guards the lookup but not the cast.
        return (Vector)( parameterExists(PARAM_FAILOVER_OUTBOUND_HOST_NAMES) ? 
                            getParameter(PARAM_FAILOVER_OUTBOUND_HOST_NAMES) : null );
    }
    
    /**
     * Get the list of port nos of an outbound connection
     * @return The list of port nos
     */
    public Vector getFailoverOutboundPortNos() {
        return (Vector)( parameterExists(PARAM_FAILOVER_OUTBOUND_PORTS) ?
                        getParameter(PARAM_FAILOVER_OUTBOUND_PORTS) : null );
    }
    
    /**
     * Get whether an outbound connection is using SSL
     * @return A list of boolean values corresponding to whether each
     * outbound connection is SSL
     */
    public Vector getFailoverOutboundUseSSL() {
        return (Vector)( parameterExists(PARAM_FAILOVER_OUTBOUND_USE_SSL) ?
                        getParameter(PARAM_FAILOVER_OUTBOUND_USE_SSL) : null );
    }    

    /**
     * Get the list of bind DNs of an outbound connection
     * @return The list of bind DNs
     */
    public Vector getFailoverOutboundBindDNs() {
        return (Vector)( parameterExists(PARAM_FAILOVER_OUTBOUND_BIND_DNS) ?
                        getParameter(PARAM_FAILOVER_OUTBOUND_BIND_DNS) : null );
    }
    
    /**
     * Get the list of bind password of an outbound connection
     * @return The list of bind password
     */
    public Vector getFailoverOutboundBindPasswords() {
        // The list is null when never set, like the other outbound failover getters.
        return (Vector)( parameterExists(PARAM_FAILOVER_OUTBOUND_BIND_PASSWORDS) ?
                        getParameter(PARAM_FAILOVER_OUTBOUND_BIND_PASSWORDS) : null );
    }

    /**
     * Get the local user only security information path.  
     * @return the local user only security information path.  
     */
    public String getSecurityDB() {
    	// The path goes through getCanonicalFilePath, so it may differ from the string given to
    	// setSecurityDBPath.
    	return FileBasedAccessHandler.getCanonicalFilePath(getStringParameter(PARAM_SECURITY_DB_DIR_PATH));
    }

    /**
     * Get the maximum number of pooled inbound connections allowed
     *
     * @return The current number.
     */
    public int getMaximumInboundConnections() {
        // This pairs with setMaxInboundConnections. The getter name uses Maximum rather than Max,
        // but the key is the same.
        return getIntParameter(PARAM_MAX_INBOUND_CONNECTIONS);
    }

    /**
     * Get the maximum number of pooled outbound connections allowed
     *
     * @return The current number.
     */
    public int getMaximumOutboundConnections() {
        // This pairs with setMaxOutboundConnections, despite the different name.
        return getIntParameter(PARAM_MAX_OUTBOUND_CONNECTIONS);
    }
    
    /**
     * Set the flag for whether cert handshake is allowed if cert is not returned or is self-signed;
     * @param requireTrustedCerts The flag value
     */
    public void setRequireTrustedCerts(boolean requireTrustedCerts) {
        // True and false go straight into the stored flag, and this class decides nothing from it.
        setBooleanParameter(PARAM_REQUIRE_TRUSTED_CERTS, requireTrustedCerts);
    }
    
    /**
     * Return the flag for whether cert handshake is allowed if cert is not returned or is self-signed;
     * @return The flag value
     */
    public boolean getRequireTrustedCerts() {
        // This reads the same key as setRequireTrustedCerts. The value before any set depends on
        // getBooleanParameter.
        return getBooleanParameter(PARAM_REQUIRE_TRUSTED_CERTS);
    }
}
