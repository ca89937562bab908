package com.sun.directory.wps.config.connector;

import java.util.Map;
import java.util.Vector;

/**
 * Encapsulates the description of an attribute, including the name of the
 * attribute, the type and the values.  The type can be either "STRING" or "BINARY".
 */
public class AttributeValueDescription extends AttributeDescription {

    /** The key used to get the attribute values. */
    public static final String PARAM_ATTR_VALUE = "attrdescr.attributeValue";

    protected Map cachedAttributeValues = null;

    /**
     * Initializes an AttributeValueDescription with a null name and type.
     */
    public AttributeValueDescription() {
        super();
    }

    /** 
     * Sets the value of the attribute.
     * @param attributeValue the value of the attribute.  Cannot be null.
     */
    public void setAttributeValue(Object attributeValue) {
        // Stores the value through setParameter, unlike addAttributeValue, which appends through
        // addParameter.
        assert (attributeValue != null);

        setParameter(PARAM_ATTR_VALUE, attributeValue);
    }

    
    /**
     * Adds an additional value for the attribute.  Existing values
     * are retained.
     *
     * @param attributeValue the value to add.  Cannot be null.
     */
    public void addAttributeValue(Object attributeValue) {
        // Values of any type are accepted; the declared attribute type is not checked against the
        // value.
        assert (attributeValue != null);
        addParameter(PARAM_ATTR_VALUE, attributeValue);
    }

    /** 
     * Returns a single value of the attribute.
     *
     * @return single value as an Object (can be a String or a byte[], depending
     * on the attribute type)
     */
    public Object getAttributeValue() {
        // Returns one stored value; getAttributeValues returns every value as a Vector when
        // several were added.
        return getParameter(PARAM_ATTR_VALUE);
    }

    /** 
     * Returns a vector of values of the attribute.
     * @return A vector of values.
     */
    public Vector getAttributeValues() {
        return getParameterAsVector(PARAM_ATTR_VALUE);
    }

}
