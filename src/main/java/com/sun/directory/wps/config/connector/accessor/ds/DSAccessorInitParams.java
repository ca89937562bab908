package com.sun.directory.wps.config.connector.accessor.ds;

import com.sun.directory.wps.config.FileBasedAccessHandler;
import com.sun.directory.wps.config.connector.accessor.ldap.LDAPAccessorInitParams;

/**
 * Defines the initialization parameters for a DS connector.
 */
public class DSAccessorInitParams extends LDAPAccessorInitParams {

    /**
     * Param used for specifying the name of the password encryption key
     */
    public static final String PARAM_PASSWORD_ENCRYPTION_KEY = "accessor.ds.password.key";

    /**
     * Param used for specifying the name of the password encryption IV
     */
    public static final String PARAM_PASSWORD_ENCRYPTION_IV = "accessor.ds.password.iv";

    /**
     * Param used for specifying the name of the stateful file to store our
     * state.
     */
    public static final String PARAM_STATE_FILENAME = "accessor.ds.statefile";

    /**
     * Set the password encryption key.
     * @param key for the corresponding encryption type for the password
     */
    public void setPasswordEncryptionKey(String key) {
        // The key is stored as a String but read back through getByteArrayParameter, so the text
        // given must be in a form that helper can turn into bytes.
        setParameter(PARAM_PASSWORD_ENCRYPTION_KEY,key);
    }
    
    /**
     * Set the password encryption IV.
     * @param IV for the corresponding encryption type for the password
     */
    public void setPasswordEncryptionIV(String IV) {
        // The IV uses the same String-in, byte-array-out pairing as the key. DSPluginParams writes
        // the same key strings, so renaming either constant splits them.
        setParameter(PARAM_PASSWORD_ENCRYPTION_IV,IV);
    }

    /**
     * Set the name of the state file
     * @param fileName the path of the stateful file
     */
    public void setStateFileName(String fileName) {
        setParameter(PARAM_STATE_FILENAME,fileName);
    }
    
    /**
     * Get the password encryption key.
     * @return the password encryption key
     */
    public byte[] getPasswordEncryptionKey() {
        return getByteArrayParameter(PARAM_PASSWORD_ENCRYPTION_KEY);
    }
    
    /**
     * Get the password encryption IV.
     * @return the password encryption IV
     */
    public byte[] getPasswordEncryptionIV() {
        return getByteArrayParameter(PARAM_PASSWORD_ENCRYPTION_IV);
    }

    /**
     * Get the name of the stateful file
     * @return The name of the stateful file
     */
    public String getStateFileName() {
        // The stored path goes through getCanonicalFilePath, so the result may differ from the
        // string setStateFileName received.
        return FileBasedAccessHandler.getCanonicalFilePath(getStringParameter(PARAM_STATE_FILENAME));
    }
}
