package com.sun.directory.wps.config.connector;

import com.sun.directory.wps.config.MultiValuedHashtable;
import com.sun.directory.wps.flags.Flags;
import com.sun.directory.wps.xml.Log;

import java.util.Enumeration;
import java.util.Vector;

/**
 * This is a list of the attribute descriptions, including values, of the
 * attributes that are to be supported by this adapter
 */
public class AttributeValueList extends AttributeList {

    /**
     * Maps each lowercased name to all its values; built lazily from the descriptions and cleared
     * in parameterChange.
     */
    protected MultiValuedHashtable cachedAttributeValues = null;

    /**
     * Initializes an empty attribute value list.
     *
     */
    public AttributeValueList() {
        super();
    }

    /**
     * Adds an attribute description to the list of attribute descriptions.
     * Requires that the attribute doesn't already exist.
     *
     * @param attributeName The name of the attribute to be added.  Not null, and the
     * attribute must not already exist in the list.
     * @param attributeType The type of the attribute to be added:  either
     * AttributeDescription.STRING_TYPE or AttributeDescription.BINARY_TYPE.
     * @param attributeValue The value of the attribute to be added.  Not null.
     */
    public void addAttribute(String attributeName, String attributeType,
            Object attributeValue) {
        assert (!(getAttributeNames().contains(attributeName)));      

        AttributeValueDescription attributeValueDescription = new AttributeValueDescription();
        attributeValueDescription.setAttributeName(attributeName);
        attributeValueDescription.setAttributeType(attributeType);
        attributeValueDescription.setAttributeValue(attributeValue);

        // Stores an AttributeValueDescription so constructAttributeValues can read its values.
        addParameter(PARAM_ATTRIBUTE_DESCRIPTIONS, attributeValueDescription);
    }


    /*********************************************************************/
    // Construction
    /*********************************************************************/

    /**
     * Constructs a MultiValuedHashtable of the values for all of the 
     * attributes in the list.
     *
     * @return A MultiValuedHashtable of the values for all of the 
     * attributes in the list.
     */
    protected MultiValuedHashtable constructAttributeValues() {
        // Every description must be an AttributeValueDescription; a plain AttributeDescription
        // added through the inherited overloads makes the cast below throw ClassCastException.
        MultiValuedHashtable attributeValueTable = new MultiValuedHashtable();

        Vector descriptions = getParameterAsVector(PARAM_ATTRIBUTE_DESCRIPTIONS);
        assert (descriptions != null);

        for (int i = 0; i < descriptions.size(); i++) {
            assert (descriptions.elementAt(i) instanceof AttributeValueDescription);
            AttributeValueDescription description = 
                    (AttributeValueDescription) descriptions.elementAt(i);
            assert (description != null);
            assert (description.getAttributeName() != null && 
                    description.getAttributeValue() != null);

            String attrName = description.getAttributeName();
            // All values of each description are added, so a name with three values yields three
            // entries under its lowercased key.
            Vector values = description.getAttributeValues();
            Enumeration e = values.elements();
            while (e.hasMoreElements()) {
                Object value = e.nextElement();
                // Guarded so the message string is built only when debugging is on.
                if (Flags.DBG) {
                    Log.debug.fine("name=" + attrName + ", value=" + value);
                }
                attributeValueTable.add(normalizeAttrName(attrName), value);
            }
        }

        return attributeValueTable;
    }

    protected void updateCachedAttributeValues() {
        if (cachedAttributeValues == null) {
            cachedAttributeValues = constructAttributeValues();
        }
    }

    /**
     * Returns one value of the specified attribute.
     *
     * @param attributeName The name of the attribute.  Case insensitive.
     * @return a value of the attribute
     */
    public Object getAttributeValue(String attributeName) {
        // Builds the value table on first use after any parameter change.
        updateCachedAttributeValues();
        return cachedAttributeValues.getOne(normalizeAttrName(attributeName));
    }

    public Vector getAttributeValues(String attributeName) {
        updateCachedAttributeValues();
        Vector attributeValues =
                cachedAttributeValues.getAllAsVector(normalizeAttrName(attributeName));
        // The assertion requires a Vector even for a name with no values.
        assert(attributeValues != null);

        return attributeValues;
    }
    

    public void parameterChange(String paramName) {
        // The super call first clears the name and type caches; the value table is dropped after
        // it, so all three are rebuilt together.
        super.parameterChange(paramName);
        cachedAttributeValues = null;
    }
 
}
