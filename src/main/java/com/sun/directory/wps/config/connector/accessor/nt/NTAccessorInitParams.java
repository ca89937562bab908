package com.sun.directory.wps.config.connector.accessor.nt;

import com.sun.directory.wps.config.connector.accessor.AccessorInitParams;

/**
 * NTAccessorInitParams encapsulates init params for the NT accessor. 
 */
public class NTAccessorInitParams 
    extends AccessorInitParams 
{
    /** The PDC name for the NT domain. */
    public static final String PARAM_PDC_NAME = "ntAccessor.PDCName";

    /** The NT domain name. */
    public static final String PARAM_DOMAIN_NAME = "ntAccessor.DomainName";
    
    /** 
     *  Set the PDC name.
     */
    public void setPDCName(String aName)
    {
        // Stored under "ntAccessor.PDCName"; getPDCName reads back the same key.
        setParameter(PARAM_PDC_NAME, aName);
    }
    
    /**
     *  Set the domain name.
     */
    public void setDomainName(String aName)
    {
        // Stored under "ntAccessor.DomainName"; getDomainName reads back the same key.
        setParameter(PARAM_DOMAIN_NAME, aName);
    }
    
    /**
     *  Get the PDC name.
     *  @return The PDC name
     */
    public String getPDCName()
    {
        // No parameterExists check is made here, unlike the getters in TopicParams.
        return getStringParameter(PARAM_PDC_NAME);
    }
    
    /**
     *  Get the domain name.
     *  @return The domain name
     */
    public String getDomainName()
    {
        return getStringParameter(PARAM_DOMAIN_NAME);
    }
}
