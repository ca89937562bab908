/*
 * An attribute list that also keeps the names of linking attributes marked as multi-valued, stored
 * in a multi-valued parameter. Unlike the base list's lowercased lookups, names here are compared
 * exactly as given, so "CN" and "cn" are distinct entries.
 */
package com.sun.directory.wps.config.connector;

import java.util.Collection;
import java.util.Collections;

public class RequiredLinkingAttributes extends AttributeList {

    /** The key of the names of the linking attributes that are multi-valued. */
    public static final String PARAM_MULTIVALUED_ATTRIBUTES = "requiredLinkingAttributes.multiValuedAttrs";


    public void setAttributeIsMultiValued(String attributeName, boolean isMultiValued) {
        Collection multiValuedAttrs = getMultiValuedAttributes();
        // Marking an already marked name trips this assertion when assertions are enabled; with
        // them disabled, the check below turns the call into a no-op.
        assert( isMultiValued == false || multiValuedAttrs.contains(attributeName) == false) :
                attributeName + " was already set as a multivalued attribute";
        
        // Passing false never removes an existing mark.
        if(isMultiValued == false) {
            return;
        } else {
            
            if(multiValuedAttrs.contains(attributeName)) return;
            
            addParameter(PARAM_MULTIVALUED_ATTRIBUTES, attributeName);
            
        }
    }

    public Collection getMultiValuedAttributes() {
        // A read-only view, so callers cannot change the stored names through it.
        return Collections.unmodifiableCollection(getParameterAsVector(PARAM_MULTIVALUED_ATTRIBUTES));
    }


    public boolean attributeIsMultiValued(String attributeName) {
        return getMultiValuedAttributes().contains(attributeName);
    }
    
    
}
