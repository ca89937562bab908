package com.sun.directory.wps.config.connector.controller;

import com.sun.directory.wps.config.connector.AttributeList;

/**
 * The LinkMatchingCriteria class definition.
 */
public class LinkMatchingCriteria extends AttributeList
{
    /**
     * The param name for the LinkMatchingCriteria ID.
     * Type is String.
     */
    public static final String PARAM_MATCHING_CRITERIA_ID =
        "matching.criteria.id";

    /**
     * Get the LinkMatchingCriteria ID
     * @return String the identifier, or null if it is not set.
     */
    public String getId()
    {
        // An unset id returns null instead of reading a missing parameter.
        if (!parameterExists(PARAM_MATCHING_CRITERIA_ID)) {
            return null;
        }
        return getStringParameter(PARAM_MATCHING_CRITERIA_ID);
    }

    /**
     * Set the LinkMatchingCriteria ID
     * @param id - the id to set
     */
    public void setId(String id)
    {
        // This writes the same name that getId checks for existence.
        setParameter(PARAM_MATCHING_CRITERIA_ID, id);
    }
}
