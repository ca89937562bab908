package com.sun.directory.wps.config.connector.accessor.ds;

import com.sun.directory.wps.config.connector.accessor.SubComponentParams;
import com.sun.directory.wps.config.syncscope.SyncScopeList;

import java.util.Collection;

/**
 * This class represents the sub-component parameters connected with the 
 * Directory Server plugin.
 */
public class DSPluginParams extends SubComponentParams  implements DSPluginConfigObj {
    
    /**
     * Param used for specifying the name of the password encryption key
     */
    public static final String PARAM_PASSWORD_ENCRYPTION_KEY = "accessor.ds.password.key";
    
    /**
     * Param used for specifying the name of the password encryption IV
     */
    public static final String PARAM_PASSWORD_ENCRYPTION_IV = "accessor.ds.password.iv";
    
    /**
     * Param name for the sync scope list.
     */
    public static final String PARAM_SYNC_SCOPE_LIST = "syncscopelist";

    /**
     * Param name for the object classes to retrieve
     */
    public static final String PARAM_OBJECT_CLASSES_TO_RETRIEVE ="ldapAccessor.ObjectClassesToRetrieve";
    
    /**
     * Lists the type of directory server image.
     */
    public static final String PARAM_DS_SYNCHOST_TYPE = "accessor.ds.synchost.type";
    
    /**
     * Hostname of the primary DS synchronization host
     */
    public static final String PARAM_DS_SYNCHOST_PRIMARY = "accessor.ds.synchost.primary";
    
    /**
     * Hostname of the backup DS synchronization host
     */
    public static final String PARAM_DS_SYNCHOST_BACKUP = "accessor.ds.synchost.backup";
    
    /**
     * Port number of the DS synchronization host
     */
    public static final String PARAM_DS_SYNCHOST_PORT = "accessor.ds.synchost.port";
    
    /**
     * The DN of a privileged user account DS
     */
    public static final String PARAM_DS_SYNCHOST_USERDN = "accessor.ds.synchost.userDN";
    
    /**
     * The privileged user account password
     */
    public static final String PARAM_DS_SYNCHOST_PASSWORD = "accessor.ds.synchost.password";
    
    /**
     * Set the password encryption key.
     * @param key the password encryption key
     */
    public void setPasswordEncryptionKey(String key) {
        // These key strings match those in DSAccessorInitParams. This class only writes them and
        // offers no getter.
        setParameter(PARAM_PASSWORD_ENCRYPTION_KEY,key);
    }
    
    /**
     * Set the password encryption IV.
     * @param IV the password encryption IV
     */
    public void setPasswordEncryptionIV(String IV) {
        setParameter(PARAM_PASSWORD_ENCRYPTION_IV,IV);
    }
    
    /**
     * Set the sync scope list
     * @param syncScopeList the list 
     */
    public void setSyncScopeList(SyncScopeList syncScopeList) {
        // The whole SyncScopeList object is stored under syncscopelist, and no getter for it is
        // defined here.
        setParameter(PARAM_SYNC_SCOPE_LIST,syncScopeList);
    }

    /**
     * Add an object class to the list
     * @param objectClass The object class to add
     */
    public void addObjectClassToRetrieve(String objectClass) {
        // This adds to the values under the key rather than replacing them, unlike the setters
        // above. The key string matches LDAPAccessorParams, which this class does not extend.
        addParameter(PARAM_OBJECT_CLASSES_TO_RETRIEVE, objectClass);
    }

    /**
     * Get the list of object classes to retrieve.  This is as set through
     * <code>addObjectClassToRetrieve</code>
     * @return The list of object classes
     */
    public Collection getObjectClassToRetrieve() {
        // The accumulated values come back through getParameterAsVector, as a Vector typed only as
        // Collection.
        return getParameterAsVector(PARAM_OBJECT_CLASSES_TO_RETRIEVE);
    }

}
