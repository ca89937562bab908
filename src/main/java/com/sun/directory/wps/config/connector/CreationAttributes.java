/*
 * An attribute list that also records which of its attributes should prefer default values. Those
 * names are stored lowercase in a multi-valued parameter, and a lazily built set caches them for
 * lookups. Adding a name drops that set first so the next lookup rebuilds it. A mark can be
 * switched on but never off.
 */
package com.sun.directory.wps.config.connector;

import java.util.HashSet;
import java.util.Set;

public class CreationAttributes extends AttributeList {
    
    public String getAbbrevName() {
        return "CreateAttrs";
    }


    public static final String PARAM_ATTRIBUTES_TO_PREFER_DEFAULT_VALUES =
            "creationAttributes.preferDefaultValuesAttributeList";
    private Set m_attributesToPreferDefaultValues = null;

    /**
     * Builds the set from the parameter on first use after an invalidation; synchronized so the
     * check and the build happen as one step.
     */
    private synchronized Set getPreferDefaultValuesAttributeCache() {
        if (m_attributesToPreferDefaultValues == null) {
            m_attributesToPreferDefaultValues = new HashSet(getParameterAsVector(PARAM_ATTRIBUTES_TO_PREFER_DEFAULT_VALUES));
        }
        
        return m_attributesToPreferDefaultValues;
    }

    private synchronized void invalidateDefaultValuesAttributeCache() {
        m_attributesToPreferDefaultValues = null;
    }


    
    public boolean isDefaultValuePreferred(String attributeName) {
        return getPreferDefaultValuesAttributeCache().contains(normalizeAttrName(attributeName));
    }
    
    public synchronized void setDefaultValueIsPreferred(String attributeName, boolean defaultValueIsPreferred) {
        String normalizedAttributeName = normalizeAttrName(attributeName);
        // The attribute must already be in the list, compared in lowercase.
        assert( getAttributeNames().contains(normalizedAttributeName ));

        if(defaultValueIsPreferred) {
            // Checking first keeps the parameter free of duplicates; marking "CN" twice stores
            // "cn" only once.
            if(!isDefaultValuePreferred(normalizedAttributeName))
            {
                // parameterChange does not clear this set, so it is dropped here; otherwise later
                // lookups would miss the new name.
                invalidateDefaultValuesAttributeCache();
                addParameter(PARAM_ATTRIBUTES_TO_PREFER_DEFAULT_VALUES,
                             normalizedAttributeName);
            }
        } else {

            // Passing false is accepted for a name that was never marked and trips the assertion
            // otherwise; nothing is removed either way.
            assert(!isDefaultValuePreferred(normalizedAttributeName) ): attributeName +
                    " was previously set to have the default value preferred.  This cannot be unset.";
        }        
    }

}
