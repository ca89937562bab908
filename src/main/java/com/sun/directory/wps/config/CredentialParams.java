package com.sun.directory.wps.config;

/**
 * The credential parameters
 */
public class CredentialParams extends Parameters {

    /**
     * The name of the parameter containing the user name of the user
     * for whom the credential was made.
     */
    public static final String PARAM_USERNAME = "Username";

    /**
     * The parameter containing the password of the user
     * for whom the credential was made.
     */
    public static final String PARAM_PASSWORD = "Password";

    /**
     * Both read plain string parameters under the names above; nothing here decodes or checks the
     * values.
     */
    public String getUsername() {
        return getStringParameter(PARAM_USERNAME);
    }

    public String getPassword() {
        return getStringParameter(PARAM_PASSWORD);
    }

}
