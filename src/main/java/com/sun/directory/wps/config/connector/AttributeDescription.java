package com.sun.directory.wps.config.connector;

import com.sun.directory.wps.config.ConfigParams;

/**
 * Encapsulates the description of an attribute, including the name of the
 * attribute and the type.  The type can be either "STRING" or "BINARY".
 */
public class AttributeDescription extends ConfigParams {

    /** The string type. */
    public static final String STRING_TYPE = "STRING";
    /** The binary type. */
    public static final String BINARY_TYPE = "BINARY";

    /** The key used to get the attribute name. */
    public static final String PARAM_ATTR_NAME = "attrdescr.attributeName";
    /** The key used to get the attribute type. */
    public static final String PARAM_ATTR_TYPE = "attrdescr.attributeType";

    /**
     * Initializes an AttributeDescription with a null name and type.
     */
    public AttributeDescription() {
    }

    /** 
     * Returns the name of the attribute.
     * @return the name of the attribute.
     */
    public String getAttributeName() {
        return getStringParameter(PARAM_ATTR_NAME);
    }

    /** 
     * Returns either "STRING" or "BINARY", indicating the type of the attribute.
     * @return "STRING" or "BINARY"
     */
    public String getAttributeType() {
        // Both checks below run only with assertions enabled; otherwise an unset type comes back
        // as null, and isString or isBinary then throw NullPointerException.
        String attrType = getStringParameter(PARAM_ATTR_TYPE);    
        assert (attrType != null);

        // Check that the attribute type is valid
        assert (attrType.equals(STRING_TYPE) || attrType.equals(BINARY_TYPE));

        return attrType;
    }

    /** 
     * Returns whether the attribute type is a string type.
     * @return True if and only if the type is a string type.
     */
    public boolean isString() {
        return getAttributeType().equals(STRING_TYPE);
    }

    /** 
     * Returns whether the attribute type is a binary type.
     * @return True if and only if the type is a binary type.
     */
    public boolean isBinary() {
        return getAttributeType().equals(BINARY_TYPE);
    }
    
    /**
     * Sets the name of the attribute.
     *
     * @param attributeName the name of the attribute.  Cannot be null.
     */
    public void setAttributeName(String attributeName) {
        // The name is stored as given; AttributeList lowercases it when comparing.
        assert (attributeName != null);
        setParameter(PARAM_ATTR_NAME, attributeName);
    }

    /** 
     * Sets either "STRING" or "BINARY", indicating the type of the attribute.
     * @param attributeType the type.  Must be either "STRING" or "BINARY"
     */
    public void setAttributeType(String attributeType) {
        // The type is validated only when assertions are enabled; without them any string is
        // stored as given.
        assert (attributeType != null);

        assert (attributeType.equals(STRING_TYPE) || attributeType.equals(BINARY_TYPE))
                : attributeType + " is not a valid type.";

        setParameter(PARAM_ATTR_TYPE, attributeType);
    }
}
