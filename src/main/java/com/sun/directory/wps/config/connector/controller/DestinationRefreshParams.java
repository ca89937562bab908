/*
 * Holds destination-side refresh settings as named parameters on top of RefreshParams. Each
 * boolean flag has a getter that falls back to a fixed default when the parameter is unset, and a
 * setter that stores it. Per-SUL link matching criteria are kept as a multi-valued parameter of
 * SULLinkMatchingCriteria objects. They are read through a lazily built map keyed by SUL ID, which
 * addLinkMatchingCriteria discards so that the next read rebuilds it from the parameters.
 */
package com.sun.directory.wps.config.connector.controller;

import com.sun.directory.wps.config.connector.DestinationRefreshConfigObj;

import java.util.HashMap;
import java.util.Vector;

/**
 * Params that allow modification to the behavior of the refresh operations
 */
public abstract class DestinationRefreshParams
        extends RefreshParams
        implements DestinationRefreshConfigObj
{
    public static final String PARAM_APPLY_UPDATES =
            "refresh.destination.applyUpdates";
    /**
     * When unset, updates are applied; ONLY_LINK_ENTRIES_DEFAULT is the only other default in this
     * class that is true.
     */
    private static final boolean APPLY_UPDATES_DEFAULT = true;


    public static final String PARAM_LOOKUP_OBJECT_ONLY_BY_KEY =
            "refresh.destination.lookupByKey";
    public static final boolean LOOKUP_OBJECT_ONLY_BY_KEY_DEFAULT = false;


    public static final String PARAM_AUTOMATICALLY_CREATE_UNMATCHED_ENTRIES =
            "refresh.automaticallyCreateUnmatchedEntries";
    public static final boolean AUTOMATICALLY_CREATE_UNMATCHED_ENTRIES_DEFAULT = false;


    public static final String PARAM_AUTOMATICALLY_DELETE_UNMATCHED_ENTRIES =
            "refresh.automaticallyDeleteUnmatchedEntries";
    public static final boolean AUTOMATICALLY_DELETE_UNMATCHED_ENTRIES_DEFAULT = false;


    public static final String PARAM_ONLY_LINK_ENTRIES =
            "refresh.onlyLinkEntries";
    public static final boolean ONLY_LINK_ENTRIES_DEFAULT = true;

    public static final String PARAM_LINK_UNMATCHED_ENTRIES =
            "refresh.linkUnmatchedEntries";
    public static final boolean DEFAULT_LINK_UNMATCHED_ENTRIES = false;
    
    /**
     * These three password-reset flags are named outside the refresh. prefix the other parameters
     * use, so stored configuration must use these exact names to reach them.
     */
    public static final String PARAM_RESET_ALL_PASSWORDS =
        "SULUserRefreshOperationList.resetAllPasswords";
    private static final boolean RESET_ALL_PASSWORDS_DEFAULT = false;


    public static final String PARAM_RESET_PASSWORDS_FOR_CREATES =
        "SULUserRefreshOperationList.resetPasswordsForCreates";
    private static final boolean RESET_PASSWORDS_FOR_CREATES_DEFAULT = false;


    public static final String PARAM_RESET_PASSWORDS_FOR_NEWLY_LINKED_USERS =
        "SULUserRefreshOperationList.resetPasswordsForNewlyLinkedUsers";
    private static final boolean RESET_PASSWORDS_FOR_NEWLY_LINKED_USERS_DEFAULT = false;

    public static final String PARAM_LINK_OUT_OF_SCOPE = 
        "refresh.destination.allowLinkingOutOfScope";
    private static final boolean DEFAULT_LINK_OUT_OF_SCOPE = false;

    public static final String PARAM_SUL_LINK_MATCHING_CRITERIA = 
        "refresh.destination.sulLinkCriteria";
    /**
     * Maps each SUL ID to its SULLinkMatchingCriteria. It is null until first built, and null
     * again after addLinkMatchingCriteria clears it.
     */
    private HashMap criteriaMap = null;


    public boolean getApplyUpdates()
    {
        // Returns true when the parameter has never been set, because APPLY_UPDATES_DEFAULT is
        // true.
        return getBooleanParameter(PARAM_APPLY_UPDATES, APPLY_UPDATES_DEFAULT);
    }


    public void setApplyUpdates(boolean apply)
    {
        setBooleanParameter(PARAM_APPLY_UPDATES, apply);
    }


    public boolean getLookupObjectOnlyByKey()
    {
        return getBooleanParameter(PARAM_LOOKUP_OBJECT_ONLY_BY_KEY,
                LOOKUP_OBJECT_ONLY_BY_KEY_DEFAULT);
    }


    public void setLookupObjectOnlyByKey(boolean lookupObjectByKey)
    {
        setBooleanParameter(PARAM_LOOKUP_OBJECT_ONLY_BY_KEY, lookupObjectByKey);
    }


    public boolean getAutomaticallyCreateUnmatchedEntries()
    {
        return getBooleanParameter(PARAM_AUTOMATICALLY_CREATE_UNMATCHED_ENTRIES,
                AUTOMATICALLY_CREATE_UNMATCHED_ENTRIES_DEFAULT);
    }


    public void setAutomaticallyCreateUnmatchedEntries(boolean createUnmatchedEntries)
    {
        setBooleanParameter(PARAM_AUTOMATICALLY_CREATE_UNMATCHED_ENTRIES,
                createUnmatchedEntries);
    }


    public boolean getAutomaticallyDeleteUnmatchedEntries()
    {
        return getBooleanParameter(PARAM_AUTOMATICALLY_DELETE_UNMATCHED_ENTRIES,
                AUTOMATICALLY_DELETE_UNMATCHED_ENTRIES_DEFAULT);
    }


    public void setAutomaticallyDeleteUnmatchedEntries(boolean deleteUnmatchedEntries)
    {
        setBooleanParameter(PARAM_AUTOMATICALLY_DELETE_UNMATCHED_ENTRIES,
                deleteUnmatchedEntries);
    }


    public boolean getOnlyLinkEntries()
    {
        // Unlike the create, delete and unmatched-link flags, this one reads as true when it has
        // not been set.
        return getBooleanParameter(PARAM_ONLY_LINK_ENTRIES,
                ONLY_LINK_ENTRIES_DEFAULT);
    }


    public void setOnlyLinkEntries(boolean onlyLinkEntries)
    {
        setBooleanParameter(PARAM_ONLY_LINK_ENTRIES, onlyLinkEntries);
    }

    
    public boolean getLinkUnmatchedEntries()
    {
        return getBooleanParameter(PARAM_LINK_UNMATCHED_ENTRIES,
                DEFAULT_LINK_UNMATCHED_ENTRIES);
    }


    public void setLinkUnmatchedEntries(boolean linkUnmatchedEntries)
    {
        setBooleanParameter(PARAM_LINK_UNMATCHED_ENTRIES, linkUnmatchedEntries);
    }


    public boolean getResetAllPasswords()
    {
        return getBooleanParameter(PARAM_RESET_ALL_PASSWORDS,
            RESET_ALL_PASSWORDS_DEFAULT);
    }


    public void setResetAllPasswords(boolean resetAllPasswords)
    {
        setBooleanParameter(PARAM_RESET_ALL_PASSWORDS, resetAllPasswords);
    }

    
    public boolean getResetPasswordsForCreates()
    {
        return getBooleanParameter(PARAM_RESET_PASSWORDS_FOR_CREATES,
            RESET_PASSWORDS_FOR_CREATES_DEFAULT);
    }


    public void setResetPasswordsForCreates(boolean resetPasswordsForCreates)
    {
        setBooleanParameter(PARAM_RESET_PASSWORDS_FOR_CREATES,
            resetPasswordsForCreates);
    }
    
    
    public boolean getResetPasswordsForNewlyLinkedUsers()
    {
        return getBooleanParameter(PARAM_RESET_PASSWORDS_FOR_NEWLY_LINKED_USERS,
            RESET_PASSWORDS_FOR_NEWLY_LINKED_USERS_DEFAULT);
    }


    public void setResetPasswordsForNewlyLinkedUsers(boolean resetPasswordsForNewlyLinkedUsers)
    {
        setBooleanParameter(PARAM_RESET_PASSWORDS_FOR_NEWLY_LINKED_USERS,
            resetPasswordsForNewlyLinkedUsers);
    }


    public void setLinkOutOfScope(boolean linkOutOfScope)
    {
        setBooleanParameter(PARAM_LINK_OUT_OF_SCOPE, linkOutOfScope);
    }
        
        
    public boolean getLinkOutOfScope()
    {
        return getBooleanParameter(PARAM_LINK_OUT_OF_SCOPE,
            DEFAULT_LINK_OUT_OF_SCOPE);
    }
    
    private HashMap
        getCriteriaMap()
    {
        // Builds the map once from the stored vector and reuses it until criteriaMap is reset. If
        // two entries share a SUL ID, the later one in the vector replaces the earlier one. Each
        // element must be a SULLinkMatchingCriteria, or the cast below throws ClassCastException.
        if (criteriaMap == null) {
            Vector crits;
            crits = getParameterAsVector(PARAM_SUL_LINK_MATCHING_CRITERIA);
            // The vector size is only the initial capacity; duplicate SUL IDs leave the map
            // smaller than the vector.
            criteriaMap = new HashMap(crits.size());
            for (int i = 0; i < crits.size(); i++) {
                SULLinkMatchingCriteria criteria = (SULLinkMatchingCriteria)crits.elementAt(i);
                String id = criteria.getSulId();
                criteriaMap.put(id, criteria);
            }
        }
        return criteriaMap;
    }
    
            
    /**
    * Get the criteria for linking users from the configuration.
    * Returns null if the configuration had no link matching
    * information for the SUL that has the specified id. 
    * 
    * 
    * @param sulID  The SUL ID whose link matching criteria are retrieved
    * 
    * @return Vector of LinkMatchingCriteria describing the link matching
    * criteria for the SUL if the configuration had link matching
    * information for the SUL that has the specified id, otherwise null.
    */
    public Vector
        getLinkMatchingCriteria(String sulID)
    {        
        // A SUL ID with no stored entry gives null from the map, so this method returns null
        // rather than an empty Vector.
        SULLinkMatchingCriteria set = (SULLinkMatchingCriteria)getCriteriaMap().get(sulID);
        
        return(set == null ? null : set.getLinkMatchingCriteria());
    }
        
    /**
    * Get the SUL IDs for the SULs for which the configuration contains link
    * matching information. */
    public Vector 
        getSulIDs()
    {
        // Copies the keys into a new Vector, so changing the result does not touch the cache. The
        // order follows HashMap iteration, not the order in which criteria were added.
        return new Vector(getCriteriaMap().keySet());
    }
    
    public void
        addLinkMatchingCriteria(SULLinkMatchingCriteria sulLinkMatchCriteria)
    {
        // With assertions enabled, adding a second entry for the same SUL ID fails here. With them
        // disabled, the entry is stored and the later one wins in the map. This check also builds
        // criteriaMap as a side effect.
        assert getLinkMatchingCriteria(sulLinkMatchCriteria.getSulId()) == null :
            "We only support setting the information for one SUL once.";
            
        // Clearing has to come after the assert, which has just filled the cache. Without it,
        // getSulIDs and getLinkMatchingCriteria would keep using the old map and miss the new SUL.
        criteriaMap = null; // because it is no longer valid
            
        // Appends to the multi-valued parameter that getCriteriaMap reads on its next rebuild.
        addParameter(PARAM_SUL_LINK_MATCHING_CRITERIA, sulLinkMatchCriteria);
    }

}
