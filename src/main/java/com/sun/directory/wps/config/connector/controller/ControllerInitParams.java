package com.sun.directory.wps.config.connector.controller;

import com.sun.directory.wps.config.FileBasedAccessHandler;
import com.sun.directory.wps.config.connector.ControllerConfigObj;

import java.util.Vector;

/**
 * Parameters for controller initialization.
 */
public class ControllerInitParams
        extends AdapterParams
        implements ControllerConfigObj
{
    /**
     * The param name for the type of connector this controller will be used
     * with. Type is String.
     */
    public static final String PARAM_CONNECTOR_TYPE = "controller.ConnectorType";

    /**
     * The param name for stored values that indicate which attributes
     * pertain to this local server. Type is Vector.
     */
    public static final String PARAM_LOCAL_REPOSITORY_KEYS = "controller.LocalRepositoryKeys";

    /**
     * The param name for stored values that indicate which
     * attributes pertain to the remote server. Type is Vector.
     */
    public static final String PARAM_REMOTE_REPOSITORY_KEYS = "controller.RemoteRepositoryKeys";

    /**
     * The param name for the name of the attribute which
     * will hold the password. Type is String.
     */
    public static final String PARAM_PASSWORD_ATTRIBUTE_NAME = "controller.PasswordAttributeName";

    /**
     * The param name for indicating whether an object cache is
     * required. Type is String.
     */
    public static final String PARAM_REQUIRE_OBJECT_CACHE = "controller.RequireObjectCache";

    /**
     * The param name for the name of the file containing the
     * parameters for building object cache databases. Type is String.
     */
    public static final String PARAM_OBJECT_CACHE_PARAMS_FILE = "controller.ObjectCacheParamsFile";

    /**
     * The param name for the home directory for databases. Type is String.
     */
    public static final String PARAM_DATABASE_HOME = "controller.DatabaseHome";

    /**
     * The param name for indicating whether this objectCache is a prefetched
     * bindingset object cache, a selective object cache or none. For
     * a prefetched binding set the param value is "PTBS" and for a
     * selective cache it is "SLCT"; it is empty or not set if no object
     * cache is used. Type is String.
     */
    public static final String PARAM_OBJECT_CACHE_TYPE = "controller.ObjectCacheType";

    /**
     * The param name for specifying the outbound queue thread count.
     * The count must be a positive integer in the range 1 to 50.
     * The default is 1.
     */
    public static final String PARAM_NUM_OUTBOUND_THREADS = "controller.NumOutboundThreads";

    /**
     * The maximum value for the PARAM_NUM_OUTBOUND_THREADS
     */
    private static final int NUM_OUTBOUND_THREADS_MAX = 50;


    /**
     * Sets the type of connector, one of {AD,NT,DS}.
     */
    public void setConnectorType(String connectorType)
    {
        // The type is checked only when assertions are enabled. Otherwise any string outside AD,
        // NT and DS is stored as given. A null argument fails here only with assertions on.
        assert connectorType.equals("AD") ||
                connectorType.equals("NT") ||
                connectorType.equals("DS") : connectorType + " is an invalid type.";

        setParameter(PARAM_CONNECTOR_TYPE, connectorType);
    }

    /**
     * Adds a key to the list of values identifying local repositories.
     */
    public void addLocalRepositoryKey(String key)
    {
        // Each call appends to the values already stored rather than replacing them.
        // getLocalRepositoryKeys reads them all back as a Vector.
        addParameter(PARAM_LOCAL_REPOSITORY_KEYS, key);
    }


    /**
     * Adds a key to the list of values identifying remote repositories.
     */
    public void addRemoteRepositoryKey(String key)
    {
        addParameter(PARAM_REMOTE_REPOSITORY_KEYS, key);
    }


    /**
     * Sets the password attribute name.
     */
    public void setPasswordAttribute(String attr)
    {
        setParameter(PARAM_PASSWORD_ATTRIBUTE_NAME, attr);
    }


    /**
     * Sets the object cache type.
     */
    public void setObjectCacheType(String objectCacheType)
    {
        // As with the connector type, this check runs only with assertions enabled. The empty
        // string is the accepted value for using no object cache.
        assert objectCacheType.equals("") ||
                objectCacheType.equals("PTBS") ||
                objectCacheType.equals("SLCT") : objectCacheType + " is an invalid type";

        setParameter(PARAM_OBJECT_CACHE_TYPE, objectCacheType);
    }


    /**
     * Sets the database home directory.
     */
    public void setDataBaseHome(String databaseHome)
    {
        setParameter(PARAM_DATABASE_HOME, databaseHome);
    }


    /**
     * Sets the object cache parameters file.
     */
    public void setObjectCacheParamsFile(String paramsFile)
    {
        setParameter(PARAM_OBJECT_CACHE_PARAMS_FILE, paramsFile);
    }


    public String getConnectorType()
    {
        return getStringParameter(PARAM_CONNECTOR_TYPE);
    }


    /**
     * Returns the stored string as it is, without converting it to a boolean. No setter in this
     * class writes this parameter.
     */
    public String requireObjectCache()
    {
        return getStringParameter(PARAM_REQUIRE_OBJECT_CACHE);
    }


    public Vector getLocalRepositoryKeys()
    {
        return getParameterAsVector(PARAM_LOCAL_REPOSITORY_KEYS);
    }


    /**
     * Reads the same parameter that addLocalRepositoryKey appends to, but through the string
     * accessor rather than as a Vector.
     */
    public String getLocalRepositoryKey()
    {
        return getStringParameter(PARAM_LOCAL_REPOSITORY_KEYS);
    }


    public String getRemoteRepositoryKey()
    {
        return getStringParameter(PARAM_REMOTE_REPOSITORY_KEYS);
    }


    public Vector getRemoteRepositoryKeys()
    {
        return getParameterAsVector(PARAM_REMOTE_REPOSITORY_KEYS);
    }


    /**
     * The path is canonicalized on every read, while the value stored by the setter stays as it
     * was given.
     */
    public String getObjectCacheParamsFile()
    {
        return FileBasedAccessHandler.getCanonicalFilePath(
                getStringParameter(PARAM_OBJECT_CACHE_PARAMS_FILE));
    }


    public String getPasswordAttributeName()
    {
        return getStringParameter(PARAM_PASSWORD_ATTRIBUTE_NAME);
    }


    public String getDatabaseHome()
    {
        return FileBasedAccessHandler.getCanonicalFilePath(
                getStringParameter(PARAM_DATABASE_HOME));
    }


    /**
     * An unset type yields null, which differs from the empty string that setObjectCacheType
     * accepts for no cache.
     */
    public String getObjectCacheType()
    {
        if (!parameterExists(PARAM_OBJECT_CACHE_TYPE)) {
            return null;
        }
        return getStringParameter(PARAM_OBJECT_CACHE_TYPE);
    }


    public int getNumOutboundThreads()
    {
        // An unset count falls back to 1. The result is then clamped to 1..50: a stored 0 or -3
        // gives 1, and 80 gives 50.
        int numOutboundThreads = getIntParameter(PARAM_NUM_OUTBOUND_THREADS, 1);
        return Math.max(1, Math.min(numOutboundThreads, NUM_OUTBOUND_THREADS_MAX));
    }


    public void setNumOutboundThreads(int numOutboundThreads)
    {
        // The value is stored unclamped, and the 1 to 50 range is applied only when it is read.
        setIntParameter(PARAM_NUM_OUTBOUND_THREADS, numOutboundThreads);
    }

}
