package com.sun.directory.wps.config.connector.accessor;

import com.sun.directory.wps.action.ActionTransform;
import com.sun.directory.wps.action.LocalActionTransform;
import com.sun.directory.wps.config.connector.AccessorConfigObj;
import com.sun.directory.wps.config.connector.controller.AdapterParams;

/**
 * Class to describe synthetic attributes. A synthetic attributes names and/or
 * values can be transformed to provide mappings.
 */
public class SyntheticAttributeDescription 
    extends AdapterParams
    implements AccessorConfigObj
{

    public static final String IS_DISABLED_SYNTHETIC_ATTRIBUTE = "is_user_disabled";
    
    private final String m_syntheticAttributeName;
    private final String [] m_localAttributeNames;

    private final ActionTransform m_inboundTransform;
    private final LocalActionTransform m_outboundTransform;

    /**
     * SyntheticAttributeList calls both transforms with no null check, so they must be non-null
     * for that class to use this description.
     */
    public SyntheticAttributeDescription(String syntheticAttributeName, 
                                         String [] localAttributeNames,
                                         ActionTransform inboundTransform,
                                         LocalActionTransform outboundTransform) {
        // A null list becomes an empty array, so the getter never returns null and callers can
        // iterate without checking.
        if (localAttributeNames == null) 
            localAttributeNames = new String[0];
        m_syntheticAttributeName = syntheticAttributeName;
        // The array is kept by reference, not copied, so later changes by the caller show through
        // getLocalAttributeNames.
        m_localAttributeNames = localAttributeNames;
        m_inboundTransform = inboundTransform;
        m_outboundTransform = outboundTransform;
    }
    
    public String getSyntheticAttributeName() {
        return m_syntheticAttributeName;
    }

    public String [] getLocalAttributeNames() {
        return m_localAttributeNames;
    }

    /**
     * Get the transform to apply to inbound actions for this synthetic attribute.
     */    
    public ActionTransform  getInboundTransform() {
        return m_inboundTransform;
    }
    
    /**
     * Get the transform to apply to outbound actions for this synthetic attribute.
     */    
    public LocalActionTransform getOutboundTransform() {
        return m_outboundTransform;
    }

}
