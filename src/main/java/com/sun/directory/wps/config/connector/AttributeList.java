package com.sun.directory.wps.config.connector;

import com.sun.directory.wps.config.ParameterChangeListener;
import com.sun.directory.wps.config.connector.controller.AdapterParams;

import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

/**
 * This is a list of the attribute descriptions of the attributes that
 * are to be supported by this adapter
 */
public class AttributeList extends AdapterParams implements ControllerConfigObj, AccessorConfigObj, ParameterChangeListener {

    /** The key of the AttributeDescription values of the attributes that
     * this adapter supports.
     */
    public static final String PARAM_ATTRIBUTE_DESCRIPTIONS = "attrlist.attributeDescriptions";

    /**
     * Lazily built caches: the lowercased names in list order, and a name-to-type map. Both are
     * dropped by parameterChange and rebuilt on next use.
     */
    private Vector cachedAttributeNames = null;
    private Map cachedAttributeTypes = null;

    /**
     * Initializes an empty attribute list.
     *
     */
    public AttributeList() {
    }


    // Parameter listener methods
    public void parameterChange(String paramName) {
        // Any parameter change may alter the descriptions, so both caches are discarded rather
        // than patched.
        cachedAttributeNames = null;
        cachedAttributeTypes = null;
    }    



    /*****************************************************************/
    // Attribute Queries
    /*****************************************************************/

    /**
     * Returns true iff the specified attribute name is contained within the 
     * attribute list.  attributeName is case insensitive.
     *
     * @return true iff the specified attribute name is contained within the 
     * attribute list.
     */
    public boolean attributeExists(String attributeName) {
        // Lookups compare lowercased names, so "CN" and "cn" match the same entry.
        return getAttributeNames().contains(normalizeAttrName(attributeName));
    }

    /**
     * Returns all of the attribute names included in this 
     * list of attribute descriptions.  The attribute names will be in their 
     * normalized form.
     *
     * @return the names of all of the attributes included in this 
     * list of attribute descriptions.
     */
    public Vector getAttributeNames() {
        // Returns the cached Vector itself, not a copy; callers must not modify it, or later
        // lookups see the change.
        updateAttributeNames();
        return cachedAttributeNames;
    }


    /**
     * Converts the results of <code>getAttributeNames</code> into a
     * String[] were the attributes are in the same order as they would
     * be in a enumeration of <code>getAttributeNames</code>.
     *
     * @return the attribute names as a String[]
     */
    public String[] getAttributeStringArray() {
        // An empty list gives a zero-length array.
        Vector attrNameVector = getAttributeNames();
        String[] attrNames = new String[attrNameVector.size()];

        for (int i = 0; i < attrNameVector.size(); i++) {
            attrNames[i] = (String) attrNameVector.elementAt(i);
        }

        return attrNames;
    }


    protected void updateAttributeNames() {
        // With assertions enabled, each call rebuilds the names and checks them against the cache,
        // catching a mutated Vector or a missed invalidation. Under assertions every query
        // therefore costs a full rebuild.
        if (cachedAttributeNames != null) {
            assert (cachedAttributeNames.equals(constructAttributeNames())) : 
                "If this assert fails then either a caller modified the Vector " + 
                        "returned from getAttributeNames, or the " + 
                        "invalidateCachedParameters was not called when a Parameter's " + 
                        "value changed.";
        } else {
            cachedAttributeNames = constructAttributeNames();
        }
    }

    /**
     * Returns the type (either "STRING" or "BINARY") of the specified attribute.  
     * Requires that the attribute exists (can be checked with attributeExists).  
     * attributeName is case insensitive.
     *
     * @param attributeName The name of the attribute.  Not null.  Case insensitive.
     * @return either "STRING" or "BINARY", as appropriate
     */
    public String getAttributeType(String attributeName) {
        String normalizedName = normalizeAttrName(attributeName);
        // The type map is keyed by lowercased names, matching normalizedName.
        updateCachedAttributeTypes();
        // An unknown name fails only with assertions enabled; otherwise null is returned, and
        // attributeIsString or attributeIsBinary then throw NullPointerException.
        assert (cachedAttributeTypes.containsKey(normalizedName)) : 
            attributeName + " not contained in " + attrsToString();

        String attributeType = (String) cachedAttributeTypes.get(normalizedName);
        assert (attributeType != null);

        // Check that the attribute type is valid
        assert (attributeType.equals(AttributeDescription.STRING_TYPE) ||
                attributeType.equals(AttributeDescription.BINARY_TYPE));

        return attributeType;
    }

    protected void updateCachedAttributeTypes() {
        if (cachedAttributeTypes != null) {
            assert (cachedAttributeTypes.equals(constructAttributeTypes())) : 
                "If this assert fails then the " + 
                        "invalidateCachedParameters was not called when a Parameter's " + 
                        "value changed.";
        } else {
            cachedAttributeTypes = constructAttributeTypes();
        }
    }

    /**
     * Returns true iff the specified attribute is a string attribute.  
     * Requires that the attribute is contained within this list (can
     * be checked with attributeExists).
     * attributeName is case insensitive.
     *
     * @param attributeName The name of the attribute.  Not null.  Case insensitive.
     * @return true iff the specified attribute is a string attribute
     */
    public boolean attributeIsString(String attributeName) {
        return getAttributeType(attributeName).equals(AttributeDescription.STRING_TYPE);            
    }

    /**
     * Returns true iff the specified attribute is a binary attribute.  
     * Requires that the attribute is contained within this list (can
     * be checked with attributeExists).
     * attributeName is case insensitive.
     *
     * @param attributeName The name of the attribute.  Not null.  Case insensitive.
     * @return true iff the specified attribute is a binary attribute.
     */
    public boolean attributeIsBinary(String attributeName) {
        return getAttributeType(attributeName).equals(AttributeDescription.BINARY_TYPE);            
    }


    /*********************************************************************/
    // Attribute Modifications
    /*********************************************************************/


    /**
     * Adds an attribute description to the list of attribute descriptions.
     * Requires that the attribute doesn't already exist.
     *
     * @param attributeName The name of the attribute to be added.  Not null, and the
     * attribute must not already exist in the list.  Case insensitive.
     * @param attributeType The type of the attribute to be added:  either
     * "STRING" or "BINARY".
     */
    public void addAttribute(String attributeName, String attributeType) {
        // The duplicate check is case-insensitive and runs only with assertions enabled; otherwise
        // the name appears twice in getAttributeNames and the later type wins in getAttributeType.
        assert (!(getAttributeNames().contains(normalizeAttrName(attributeName))));            

        AttributeDescription attributeDescription = new AttributeDescription();
        attributeDescription.setAttributeName(attributeName);        
        attributeDescription.setAttributeType(attributeType);        

        addAttribute(attributeDescription);
    }

    /**
     * Adds an attribute description to the list of attribute descriptions.
     * Requires that the attribute doesn't already exist.
     *
     * @param attributeDescription The description of the attribute to be added.
     * The attribute must not already exist in the list.  Case insensitive.
     */
    public void addAttribute(AttributeDescription attributeDescription) {
        // Name uniqueness is not checked here; callers of this overload must ensure it themselves.
        addParameter(PARAM_ATTRIBUTE_DESCRIPTIONS, attributeDescription);
    }

    /*********************************************************************/
    // Construction
    /*********************************************************************/

    /**
     * Constructs a Vector containing the names of all of the attributes in
     * the list.  Requires that no attributes have the same (case-insensitive) names.
     *
     * @return A Vector containing the names of all of the attributes in
     * the list.
     */
    protected Vector constructAttributeNames() {
        // Rebuilt from the descriptions parameter on each call; order follows the stored
        // descriptions, and an empty descriptions Vector yields an empty result.
        Vector attributeNames = new Vector();

        Vector descriptions = getParameterAsVector(PARAM_ATTRIBUTE_DESCRIPTIONS);
        assert (descriptions != null);

        for (int i = 0; i < descriptions.size(); i++) {
            assert (descriptions.elementAt(i) instanceof AttributeDescription);
            AttributeDescription description = 
                    (AttributeDescription) descriptions.elementAt(i);
            assert (description != null);

            attributeNames.add(normalizeAttrName(description.getAttributeName()));            
        }
        
        return attributeNames;
    }


    /**
     * Constructs a map, the keys of which are Strings containing the names of
     * the attributes and the values of which are Strings equal to either
     * AttributeDescription.STRING_TYPE or AttributeDescription.BINARY_TYPE.
     * Requires that no attributes have the same (case-insensitive) names.
     *
     * @return A Map as described above
     */
    protected Map constructAttributeTypes() {
        // Hashtable rejects null keys and values, so a description lacking a name or type throws
        // NullPointerException here even with assertions disabled.
        Map attributeTypeMap = new Hashtable();

        Vector descriptions = getParameterAsVector(PARAM_ATTRIBUTE_DESCRIPTIONS);
        assert (descriptions != null);

        for (int i = 0; i < descriptions.size(); i++) {
            assert (descriptions.elementAt(i) instanceof AttributeDescription);
            AttributeDescription description = 
                    (AttributeDescription) descriptions.elementAt(i);
            assert (description != null);
            assert (description.getAttributeName() != null && 
                    description.getAttributeType() != null);

            assert (!(attributeTypeMap.containsKey(description.getAttributeName())));

            // Keys are lowercased so lookups through normalizeAttrName hit; a later description
            // with the same lowercased name replaces the earlier type.
            attributeTypeMap.put(description.getAttributeName().toLowerCase(), description.getAttributeType());
        }

        return attributeTypeMap;
    }


    /*********************************************************************/
    // Miscellaneous methods
    /*********************************************************************/

    /** 
     * Normalizes the attribute name.  This just makes all of the attributes
     * lowercase.
     * 
     * @param attrName the name of the attribute
     * @return the name of the attribute, all lowercase.
     */
    protected String normalizeAttrName(String attrName) {
        // Defines case-insensitive matching: "CommonName" and "commonname" both become
        // "commonname".
        return attrName.toLowerCase();
    }

    /**
     * A debugging method that returns a string containing a human-readable
     * description of the Attributes within the list.
     *
     * @return A debugging method that returns a string containing a human-readable
     * description of the Attributes within the list.
     */
    public String attrsToString() {
        // Example output for two attributes: {AttrList: cn:STRING, photo:BINARY}.
        String outputString = "{AttrList: ";

        Vector attributeNames = getAttributeNames();

        for (int i = 0; i < attributeNames.size(); i++) {
            String attributeName = (String) attributeNames.elementAt(i);
            String attributeType = getAttributeType(attributeName);

            outputString = outputString + attributeName + ":" + attributeType;

            // The separator goes only between entries, never after the last.
            if (i < attributeNames.size() - 1) {
                outputString = outputString + ", ";
            }
        }

        outputString = outputString + "}";

        return outputString;
    }
}
