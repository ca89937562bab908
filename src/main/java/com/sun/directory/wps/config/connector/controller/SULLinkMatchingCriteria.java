package com.sun.directory.wps.config.connector.controller;

import com.sun.directory.wps.config.Parameters;

import java.util.Vector;

public class
        SULLinkMatchingCriteria
        
extends
        Parameters
{
    /**
     * The name of the parameter that holds the vector of link
     * matching criteria. Each entry is a LinkMatchingCriteria.
     */
    public static final String PARAM_LINK_MATCHING_CRITERIA =
        "refresh.destination.sul.linkCriteria";
        
    /**
     * The name of the parameter that indicates for which
     * SUL the link matching criteria should be used
     */
    public static final String PARAM_SUL_ID = 
        "refresh.destination.sul.id";

    /**
     * Cached copy of PARAM_LINK_MATCHING_CRITERIA; null means it must be read again.
     */
    private Vector m_criteria = null;
    
    public Vector getLinkMatchingCriteria()
    {
        // Returns the cached Vector itself, so a caller's changes show up in later calls until the
        // next add clears the cache.
        if (m_criteria == null) {
            m_criteria = getParameterAsVector(PARAM_LINK_MATCHING_CRITERIA);
        }
        return(m_criteria);
    }
    
    /**
    * Add link matching criteria for this SUL. Each LinkMatchingCriteria
    * describes one set of matching criteria.
    */
    public void
        addLinkMatchingCriteria(LinkMatchingCriteria criteria)
    {
        // The next get then reads the parameter again and includes this criteria.
        m_criteria = null; // Vector is no longer up to date
        addParameter(PARAM_LINK_MATCHING_CRITERIA, criteria);
    }
    
    public String
        getSulId()
    {
        return(getStringParameter(PARAM_SUL_ID));
    }
    
    public void setSulId(String id)
    {
        setParameter(PARAM_SUL_ID, id);
    }
}
