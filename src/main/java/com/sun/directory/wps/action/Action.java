package com.sun.directory.wps.action;

import com.sun.directory.wps.logging.Identifiable;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Map;

/**
 * Represents an action.  An action is an object used to specify actions to perform on existing
 * backend objects.
 */
public interface Action extends Serializable,Identifiable {

    /** Indicates that this action describes a user entry **/
    public static final int OBJECT_TYPE_USER = 0;
    /** Indicates that this action describes a group entry **/
    public static final int OBJECT_TYPE_GROUP = 1;

    // The following "enumeration" of ACTION_TYPE_* values needs to be sync'ed with
    // the ACTION_TYPES[] array below (which is used by callers to iterate over the action types).
    /** Indicates that the action type is not known/specified **/
    public static final int ACTION_TYPE_UNSPECIFIED = 9;
    /** Indicates that this action describes an object creation **/
    public static final int ACTION_TYPE_CREATE = 10;
    /** Indicates that this action describes a modify operation on a user object **/
    public static final int ACTION_TYPE_MODIFY = 11;
    /** Indicates that this action describes a user deletion **/
    public static final int ACTION_TYPE_DELETE = 12;
    /** Indicates that this action describes a user link operation **/
    public static final int ACTION_TYPE_LINK = 13;
    /** Indicates that this action is the result of a refresh of the data store **/
    public static final int ACTION_TYPE_REFRESH = 14;
    /** Indicates that this action communicated state from WPS to other systems **/
    public static final int ACTION_TYPE_SENTINEL = 15;
    /** Indicates that this action describes an object deletion via diff **/
    public static final int ACTION_TYPE_XDELETE = 16;
    /** An invalid timestamp **/
    public static final long INVALID_TIMESTAMP = -1;
    /** An invalid request id **/
    public static final long INVALID_REQUEST_ID = -1;

    /** Attribute name that specifies whether or not a password has changed */
    public static final String PWD_CHANGED_ATTR = "passwordChanged";
    /** A directory entry's DN */
    public static final String DN_ATTR = "dn" ;

    /**
     * Sets the type of object this action is being performed upon.
     *
     * @param objectType The type of object this action is performed upon.
     **/
    public void setObjectType(int objectType);

    /**
     * Gets the type of object this action is performed upon.
     * @return the <code>objectType</code> value
     */
    public int getObjectType();

    /**
     * Sets the action type.  See ACTION_* constants.
     * For deletes, action type should be set to ACTION_TYPE_DELETE or
     * ACTION_TYPE_XDELETE.
     *
     * @param actionType  action type
     */
    public void setActionType(int actionType);

    /**
     * Gets the action type.
     * @return action type
     */
    public int getActionType();

    /**
     * Gets the Scope for this synchronization request, should be a top level dn
     * (ex. ou=xyz,o=example).
     * @return the Scope for the synchronization request
     */
    public String getSyncScope();

    /**
     * Sets the Scope for this synchronization request, should be a top level dn
     * (ex. ou=xyz,o=example)
     * @param scope  the synchronization scope
     */
    public void setSyncScope( String scope);

    /**
     * Gets the user id for this action.
     * @return the user id.
     */
    public String getID();

    /**
     * Gets an enumeration of the keys of all the data attributes of this action.
     * @return the Enumeration of all the data attributes of this action.
     */
    public Enumeration getDataAttributes();
    
    /**
     * Gets a {@link com.sun.directory.wps.action.AttributeValuesOp AttributeValuesOp} for this
     * action.
     *
     * @param attrName The name of the attribute values to return.
     *
     * @return The set of attribute values.
     */
    public AttributeValuesOp getDataAttribute(String attrName);

    /**
     * Gets all of the string values of a particular attribute in this action.
     *
     * @param attrName the attribute name.
     * @return the string values of the attribute
     */
    public String[] getDataAttributeStringValues(String attrName);
    
    /**
     * Gets the first string value of a particular attribute in this action.
     *
     * @param attrName the attribute name.
     *
     * @return the string value of the attribute.
     */
    public String getDataAttributeStringValue(String attrName);

    /**
     * Gets an array of the byte array values for an attribute.
     *
     * @param attrName The name of the attribute for which values are returned
     *
     * @return An array of the values of the attribute.
     */
    public byte[][] getDataAttributeByteValues(String attrName);
    
    /**
     * Adds an attribute to the list of attributes for this action with the given
     * type of modification.
     *
     * @param opType The type of modification, see AttributeValuesOp OP_TYPE_* constants.
     * @param attr The attribute to add to this action.
     */
    public void addDataAttribute(int opType, AttributeValues attr);

    /**
     * Adds an attribute to the list of attributes for this action.
     *
     * @param attr The attribute to add to this action.
     */
    public void addDataAttribute(AttributeValuesOp attr);

    /**
     * Adds an attribute to the list of attributes for this action.
     * @param name  the attribute name
     * @param value the attribute value
     */
    public void addDataAttribute( String name, String value );

    /**
     * Adds an attribute to the list of attributes for this action.
     * @param name  the attribute name
     * @param value the attribute value
     */
    public void addDataAttribute( String name, byte[] value );

    /**
     * Removes an attribute from the list of attributes for this action.
     * @param name  the attribute name to remove
     */
    public void removeDataAttribute( String name );

    /**
     * Removes all attributes from the list of data attributes for this action.
     */
    public void removeAllDataAttributes();

    /** Get all meta attributes
     *@return an enumeration of the set of {@link com.sun.directory.wps.action.AttributeValues
     *AttributeValues} that are meta attributes. */
    public Enumeration getMetaAttributes();

    /**
     * Adds an attribute to the list of meta attributes for this action.
     * @param at the attribute to add
     */
    public void addMetaAttribute( AttributeValues  at );

    /**
     * Adds an attribute to the list of meta attributes for this action.
     * @param name  the attribute name
     * @param value the attribute value
     */
    public void addMetaAttribute( String name, String value );

    /**
     * Removes an attribute from the list of meta attributes for this action.
     * @param name  the attribute name to remove
     */
    public void removeMetaAttribute( String name );

    /**
     * Get a meta attribute
     * @param attName the name of the attribute required
     * @return the attribute
     */
    public AttributeValues getMetaAttribute( String attName );

    /**
     * Gets all of the string values for the meta attribute.
     *
     * @param attrName The name of the meta attribute for which values are returned
     *
     * @return The values of a meta attribute
     */
    public String[] getMetaAttributeStringValues(String attrName);

    /**
     * Gets the first string value for the meta attributes.
     *
     * @param attrName The name of the meta attribute for which values are returned
     *
     * @return The first value of an meta attribute
     */
    public String getMetaAttributeStringValue(String attrName);

    /**
     * Gets an array of the byte values of the meta attribute values.
     *
     * @param attrName The name of the meta attribute for which values are returned
     *
     * @return An array of the values of a meta attribute
     */
    public byte[][] getMetaAttributeByteValues(String attrName);

    /**
     * Removes all attributes from the list of meta attributes for this action.
     */
    public void removeAllMetaAttributes();

    /**
     * Remove an attribute which is in either the data or meta attributes lists
     * @param attrName the name of the attribute to remove.
     */
    public void removeDataOrMetaAttribute(String attrName);

    /**
     * Gets the string values of an attribute which is either in the data or metadata.
     *
     * @param attrName the name of the attribute to retrieve.
     */
    public String[] getDataOrMetaAttributeStringValues(String attrName);

    /**
     *  Sets the timestamp for object. This timestamp is the
     *  event timestamp from the adapter that captures this
     *  Action
     *  @param timestamp  timestamp
     */
    public void setObjectTimestamp( long timestamp );

    /**
     * Gets the timestamp for object
     *
     * @return Timestamp for this action
     */
    public long getObjectTimestamp();

    /**
     *  Sets the timestamp for password. This timestamp is the
     *  event timestamp from the adapter that captures the
     *  password change event on this Action
     *  @param timestamp timestamp of the last password change operation for this action.
     */
    public void setPasswordTimestamp( long timestamp );

    /**
     * Gets the timestamp of the last password change operation for this action.
     *
     * @return the timestamp of the password change
     */
    public long getPasswordTimestamp();

    /**
     * Gets the list of data attribute names for this action.
     *
     * @return An array of names of the data attributes of this action.
     */
    public String[] getDataAttributeNames();

    /**
     *  Sets the requestID of this action
     *  @param requestID the request id.
     */
    public void setRequestID(long requestID);

    /**
     * Gets the requestID of this action
     *
     * @return the request id
     */
    public long getRequestID();


    /**
     *  Gets the sequence number associated with this action. This
     *  number when combined with the requestID identifies an
     *  action in the system.
     *
     *  @return the sequence number of this operation
     */
    public long getSequenceNumber();

    /**
     * Return the SentinelInfo object, if any, associated with this Action.
     * @return the SentinelInfo associated with the action
     */
    public SentinelInfo getSentinelInfo();

    /**
     * Sets the SentinelInfo object for this Action.
     * @param sentinel a SentinelInfo object to assign to this action
     */
    public void setSentinelInfo(SentinelInfo sentinel);

    /**
     * Allows actions to be associated with additional objects during runtime.
     *
     * @param key The key for the value to set.
     * @param value The object value to associate to this key value.
     */
    public void setTransientInfo(Object key, Object value);

    /**
     * Gets the transient object associated with the given key.
     *
     * @param key The key for the value to get.
     * @param defValue the default value to be returned if there is no object associated
     *                 with the given key.
     *
     * @return the object associated with this key value, or the defValue if no such
     *         object has been set.
     */
    public Object getTransientInfo(Object key, Object defValue);

    /**
     * Returns a copy of this action.
     *
     * @return a deep copy of this action.
     */
    public Action deepCopy();
    
   /**
    * Used to map between two sets of attribute names.
    * @param ti mapping table from one set of attribute names on Action to another.
    */
    public void mapAttributeNames(Map ti);
    
    /**
     * All action types, allowing callers to enumerate them.
     */
    public static final int[] ACTION_TYPES = new int[]{ ACTION_TYPE_UNSPECIFIED,
                                                                                    ACTION_TYPE_CREATE,
                                                                                    ACTION_TYPE_MODIFY,
                                                                                    ACTION_TYPE_DELETE,
                                                                                    ACTION_TYPE_LINK,
                                                                                    ACTION_TYPE_REFRESH,
                                                                                    ACTION_TYPE_SENTINEL,
                                                                                    ACTION_TYPE_XDELETE };
    
}
