/*
 * Holds the SAINT server's startup settings as named parameters: element definitions file,
 * listening host and port, client username and password, security database directory, password and
 * certificate name, synchronous message timeout and an SSL flag. Each setter writes its value
 * under one key constant through the inherited typed parameter methods, and each getter reads back
 * by its matching key. Two getters do extra work: the security database path is canonicalized on
 * the way out, and the timeout is parsed from its string form.
 */
package com.sun.directory.wps.config.connector.accessor;

import com.sun.directory.wps.config.FileBasedAccessHandler;

/*
 * Parameters used when the accessor first starts up
 */
public class SAINTServerInitParams extends AccessorInitParams {

    public static final String PARAM_ELT_DEFS_FILE = "saint.eltDefsFile";

    // network parameters
    public static final String PARAM_LISTENING_PORT = "saint.listeningPort";
    public static final String PARAM_LISTENING_HOST = "saint.listeningHost";

    // Authentication for ssl client(s).  Simple authentication via username and password.
    public static final String PARAM_CLIENT_AUTH_USERNAME = "saint.ClientUsername";
    public static final String PARAM_CLIENT_AUTH_PASSWORD = "saint.ClientPassword";

    // where the the Trust database is stored.
    public static final String PARAM_SECURITY_DB_DIR_PATH = "saint.SecurityDBDirectoryPath";
    public static final String PARAM_SECURITY_DB_PASSWORD = "saint.SecurityDBPassword";
    public static final String PARAM_SECURITY_DB_CERTIFICATE_NAME = "saint.SecurityDBCertificateName";

    public static final String PARAM_SYNCHRONOUS_MESSAGE_TIMEOUT_SECS = "saint.SynchronousMessageTimeoutSeconds";
    public static final String PARAM_USE_SSL = "saint.useSSL";


    public void setElementDefinitionsFile(String defsFile) {
        setParameter(PARAM_ELT_DEFS_FILE,defsFile);
    }

    public void setListeningPort(int port) {
        setIntParameter(PARAM_LISTENING_PORT, port);
    }

    public void setListeningHost(String host) {
        setParameter(PARAM_LISTENING_HOST, host);
    }


    public void setClientName(String name) {
        setParameter(PARAM_CLIENT_AUTH_USERNAME, name);
    }

    public void setClientPassword(String password) {
        setParameter(PARAM_CLIENT_AUTH_PASSWORD,password);
    }

    public void setSecurityDBDirectory(String dirPath) {
        setParameter(PARAM_SECURITY_DB_DIR_PATH,dirPath);
    }

    public void setSecurityDBPassword(String password) {
        setParameter(PARAM_SECURITY_DB_PASSWORD,password);
    }

    public void setSecurityDBCertName(String name) {
        setParameter(PARAM_SECURITY_DB_CERTIFICATE_NAME,name);
    }

    /**
     * Written as an int, but getSynchronousMessageTimeout reads this key back as a string and
     * parses it.
     */
    public void setSynchronousMessageTimeoutSeconds(int seconds) {
        setIntParameter(PARAM_SYNCHRONOUS_MESSAGE_TIMEOUT_SECS, seconds);
    }

    public void setUseSSL(boolean useSSL) {
        setBooleanParameter(PARAM_USE_SSL, useSSL);
    }


    public int getPort() {
        return getIntParameter(PARAM_LISTENING_PORT);
    }

    public String getHost() {
        return getStringParameter(PARAM_LISTENING_HOST);
    }


    public String getClientAuthUsername() {
        return getStringParameter(PARAM_CLIENT_AUTH_USERNAME);
    }

    public String getClientAuthPassword() {
        return getStringParameter(PARAM_CLIENT_AUTH_PASSWORD);
    }

    public String getSecurityDBPassword() {
        return getStringParameter(PARAM_SECURITY_DB_PASSWORD);
    }

    public String getSecurityDBCertificateName() {
        return getStringParameter(PARAM_SECURITY_DB_CERTIFICATE_NAME);
    }

    /**
     * Returns the stored directory path after FileBasedAccessHandler.getCanonicalFilePath, so
     * callers get the canonical form rather than the raw stored string.
     */
    public String getSecurityDBPath() {
        String val = getStringParameter(PARAM_SECURITY_DB_DIR_PATH);
        return FileBasedAccessHandler.getCanonicalFilePath(val);
    }

    public int getSynchronousMessageTimeout() {
        String timeout = getStringParameter(PARAM_SYNCHRONOUS_MESSAGE_TIMEOUT_SECS);
        // An unset timeout yields 0; a stored "30" yields 30, while a non-numeric string makes
        // Integer.parseInt throw NumberFormatException.
        return timeout != null ? Integer.parseInt(timeout) : 0;
    }

    public boolean getUseSSL() {
        return getBooleanParameter(PARAM_USE_SSL);
    }

}
