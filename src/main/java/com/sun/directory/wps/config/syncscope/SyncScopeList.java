package com.sun.directory.wps.config.syncscope;

import com.sun.directory.wps.action.Action;
import com.sun.directory.wps.config.connector.accessor.AccessorParams;
import com.sun.directory.wps.flags.Flags;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Vector;

import netscape.ldap.util.DN;

/**
 * A list of SyncScope elements.
 *
 * Any changes to the syncScopes or treeFilterRefs lists result in
 * the derived lists (i.e., syncScopes, treeFilterRefs and allSearchRoots) to be reset to null.
 *
 */
public class SyncScopeList extends AccessorParams {


	public final static String PARAM_SYNC_SCOPE = "syncscope";

	public final static String PARAM_TREE_FILTER_REF = "treefilter.ref";
	public final static String PARAM_MESSAGES_ARE_PERSISTENT = "syncScope.messagesAreDurable";
	
	private final static boolean MESSAGES_ARE_PERSISTENT_DEFAULT = true;
	
	
	/**
	 * Sets a value for PARAM_MESSAGES_ARE_PERSISTENT
	 * @param messagesArePersistent
	 */	 
	public void setMessagesArePersistent(boolean messagesArePersistent) {
		setBooleanParameter(PARAM_MESSAGES_ARE_PERSISTENT,messagesArePersistent);
	}
	
	/**
	 * Returns a value for PARAM_MESSAGES_ARE_PERSISTENT, or MESSAGES_ARE_PERSISTENT_DEFAULT
	 * @return a value for PARAM_MESSAGES_ARE_PERSISTENT, or MESSAGES_ARE_PERSISTENT_DEFAULT
	 */	 
	public boolean getMessagesArePersistent() {
		// When the parameter is absent, messages count as persistent, since the default is true.
		return getBooleanParameter(PARAM_MESSAGES_ARE_PERSISTENT,
									MESSAGES_ARE_PERSISTENT_DEFAULT);
	}

	/**
	 * Internal set of SyncScope elements.
	 */
	protected HashMap syncScopes = null;

	/**
	 * Internal set of TreeFilterRef elements.
	 */
	protected Vector treeFilterRefs = null;

	/**
	 * A list of the search roots of all trees' base DNs.
	 */
	protected Vector allSearchRoots = null;


    /**
     * Adds the specified SyncScope to this SyncScopeList.
     * Any changes to the syncScopes set resets the derived HashMaps and Vectors to null
     *
     * @param  syncScope  The specified SyncScope.
     *
     * @see #getSyncScopes()
     */
    public void addSyncScope(SyncScope syncScope) {
        // Dropping both caches makes the next getSyncScopes() and findSearchRoots() rebuild with
        // the new SyncScope included.
        syncScopes = null;
        allSearchRoots = null;
        addParameter(PARAM_SYNC_SCOPE, syncScope);
    }

    /**
     * Adds the specified SyncScopeTreeFilterRef.
     * Any changes to the TreeFilterRefs set resets the derived HashMaps and Vectors to null
     *
     * @param  treeFilterRef  The specified SyncScopeTreeFilterRef.
     *
     * @see #getTreeFilterRefs()
     */
    public void addTreeFilterRef(SyncScopeTreeFilterRef treeFilterRef) {
        // Dropping both caches makes the next getTreeFilterRefs() and findSearchRoots() see the
        // new ref.
        allSearchRoots = null;
        treeFilterRefs = null;
        addParameter(PARAM_TREE_FILTER_REF, treeFilterRef);
    }


    /**
     * Builds the HashMap of configured SyncScopes.
     * If not already set and if exists
     *
     * @return the HashMap of configured SyncScopes.
     */
    public HashMap getSyncScopes() {
        if (syncScopes==null) {
            syncScopes = new HashMap();
            Vector vec = getParameterAsVector(PARAM_SYNC_SCOPE);
            assert vec!=null;
            SyncScope syncScope = null;
            for (Enumeration e=vec.elements(); e.hasMoreElements(); ) {
               syncScope = (SyncScope)e.nextElement();
               // The map is keyed by ID, so a later SyncScope with a duplicate ID replaces the
               // earlier one here, while getSyncScopeIDs() still lists both.
               syncScopes.put(syncScope.getSyncScopeID(),syncScope);
               if (Flags.DBG) Log.debug.fine("adding to syncScopes:  id="+syncScope.getSyncScopeID()+" syncScopes="+syncScope);
            }
        }
        return syncScopes;
    }

    /**
     * Gets a list of all 'syncscope.id's defined in all SyncScopes
     *
     * @return a Vector of SyncScope IDs which may be empty
     */
    public Vector getSyncScopeIDs() {
        // This reads the parameters directly each call rather than the syncScopes map, so
        // configuration order and duplicates are kept.
        Vector scopes = getParameterAsVector(PARAM_SYNC_SCOPE);
        Vector ids = new Vector(scopes.size());
        for (int i=0; i<scopes.size();i++) {
            SyncScope syncScope = (SyncScope) scopes.elementAt(i);
            ids.addElement(syncScope.getSyncScopeID());
        }
        return ids;
    }


    /**
     * @return  the named SyncScope, stored in the internal set of SyncScopes.
     */
    public SyncScope getSyncScope(String syncScopeID) {
        SyncScope syncScope = null;
    	if (syncScopeID==null) { // no ID, no SyncScope
    		return null;
    	}
        else { // else use the value stored in synchScopes...
            syncScope = (SyncScope)getSyncScopes().get(syncScopeID);
        }
    	return syncScope;
    }

    /**
     * @return all TreeFilterRefs
     */
    protected Vector getTreeFilterRefs() {
        if (treeFilterRefs == null) {
            treeFilterRefs = getParameterAsVector(PARAM_TREE_FILTER_REF);
        }
        return treeFilterRefs;
    }


    /**
     * Returns the TreeFilter matching the specified SyncScopeTreeFilterRef object.
     */
    protected SyncScopeTreeFilter getTreeFilter(SyncScopeTreeFilterRef treeFilterRef) {
    	assert (treeFilterRef.getSyncScopeID() != null);
    	assert (treeFilterRef.getTreeFilterID() != null);
    	 // The ref's syncscope ID must name a configured SyncScope, and its treefilter ID must
    	 // exist in that scope.
    	 SyncScope syncScope = getSyncScope(treeFilterRef.getSyncScopeID());
    	 assert (syncScope != null);
    	 SyncScopeTreeFilter treeFilter = syncScope.getTreeFilter(treeFilterRef.getTreeFilterID());
        if (Flags.DBG) Log.debug.finer("treeFilterRef="+treeFilterRef+" ==> "+treeFilter);
    	 return treeFilter;
    }

    /**
     * Finds the matching SyncScope for the specified Action.
     * If the Action has no dn meta-attribute and the action type is delete:
     * a Vector of all SyncScope 'syncscope.id' values is returned as the results, leaving filtering
     * to the caller.
     * Otherwise, the action's meta-attribute "dn" is used to perform a longest match to find the
     * most specific SyncScope 'syncscope.id' match, using the SyncScope's TreeFilters'
     * base.dn values.
     * and the action's filter is applied.  If this fails, the next longest match is subjected to
     * filtering.
     *
     * @param  action  The specified action.
     * @return  a Vector of the matching 'syncscope.id' values, which may be empty
     */
    public Vector findMatchingSyncScopeID(Action action) {
        // This stays empty when no tree contains the action's dn, or when no filter matches within
        // the most specific tree.
        Vector results = new Vector();
        String mostSpecificDNMatch = null;
        // A delete action without a dn is not tested against any tree. Every configured ID is
        // returned, duplicates included, and the caller does the filtering.
        if ((action.getActionType()==Action.ACTION_TYPE_DELETE)&&(action.getMetaAttribute("dn")==null)) {
            return getSyncScopeIDs();
        }
        else {
            // Refs are scanned in stored order. Once a ref whose tree contains the action sets
            // mostSpecificDNMatch, only later refs with the same base.dn, compared
            // case-insensitively, are considered. The first ref with a different base.dn ends the
            // scan, so the order of refs decides which tree counts as most specific.
            for (Enumeration e=getTreeFilterRefs().elements(); e.hasMoreElements(); ) {
                SyncScopeTreeFilterRef treeFilterRef = (SyncScopeTreeFilterRef) e.nextElement();
                SyncScopeTreeFilter treeFilter = getTreeFilter(treeFilterRef);
                // stop once the base.dn differs from the most specific match so far
                if (mostSpecificDNMatch==null || mostSpecificDNMatch.equalsIgnoreCase(treeFilter.getBaseDn())) {
                     // if this action, includes a dn, and it appears that that dn is within your tree...
                    if (treeFilter.isActionWithinTree(action)) {
                        Log.audit.fine("Action with in Tree("+treeFilter.getBaseDn()+") - " + action.toString());
                         // a delete action is taken without filtering, otherwise the filter must match
                        if (action.getActionType()==Action.ACTION_TYPE_DELETE) {
                             // For a delete, every ref sharing the matched base.dn adds its ID
                             // without filtering, so results may hold several IDs.
                             results.addElement(treeFilterRef.getSyncScopeID());
                             mostSpecificDNMatch = treeFilter.getBaseDn();
                        }
                        else {
                            if (treeFilter.actionMatchesFilter(action)) {
                                Log.audit.fine("Matched: Filter :["+(treeFilter.getFilter()==null ? null : treeFilter.getFilter().toLDAPFilter())+"]; Action :" + action.toString());
                                results.addElement(treeFilterRef.getSyncScopeID());
                                // For action types other than delete, the first ref whose filter
                                // matches wins, and results hold exactly one ID.
                                break;
                            }
                            else {
                            	// This branch is reached only when actionMatchesFilter returned
                            	// false, which requires a non-null Condition, so getFilter() is
                            	// non-null here.
                            	Log.audit.fine("Not Matched: Filter :["+treeFilter.getFilter().toLDAPFilter()+"]; Action :" + action.toString());                                
                            }
                        }
                         // This is recorded even when the filter fails, so the next ref with the
                         // same base.dn still gets tested, while a ref with another base.dn stops
                         // the scan.
                         mostSpecificDNMatch = treeFilter.getBaseDn();
                    }
                }
                else {
                     break;
                }
            }
        }
        if (Flags.DBG) Log.debug.fine("==> "+results+" for action: "+action);
        return results;
    }

    /**
     * Gets the ldap filter for a give sync scope, if there is one.
     * @param syncScope The sync scope for which to filter.
     * @return An ldap-style filter string, or null if no filter is defined.
     */
    public String getLDAPFilter(SyncScope syncScope) {
        
        String ldapFilter = null;

        // short-circuit to avoid errors
        if (null == syncScope)
            return null;

        // find the tree filters for our sync scope
        SyncScopeTreeFilterRef treeFilterRef = null;
        SyncScopeTreeFilter    treeFilter    = null;
        Enumeration e = getTreeFilterRefs().elements();
        while (e.hasMoreElements()) {
            treeFilterRef = (SyncScopeTreeFilterRef) e.nextElement();
            // Only the first ref for this scope is consulted, so filters on its other trees are
            // never returned.
            if (treeFilterRef.getSyncScopeID().equals(syncScope.getSyncScopeID())) {
                treeFilter = getTreeFilter(treeFilterRef);
                break;
            }
        }

        // short-circuit to avoid NULL pointer errors
        if (null == treeFilter)
            return null;

        // general filter condition (NULL means it was not defined in config)
        Condition condition = treeFilter.getFilter();
        // A null Condition means no filter was configured, and null is returned rather than an
        // empty filter string.
        if (null == condition)
            return null;
        ldapFilter = condition.toLDAPFilter();

        return ldapFilter;
    }

    /**
     * Gets the syncScope for a give action, if there is one.
     * @param action The action for which to get a syncScope.
     * @return The matching syncScope, or null if no match is found.
     */
    public SyncScope getSyncScope(Action action) {
        SyncScope syncScope = null;
        String id = action.getSyncScope();
        if (id == null) {
            // A missing ID and an unknown ID are both logged as severe and yield null, not an
            // exception.
            Log.audit.severe(action,
               "SyncScopeList.getSyncScope:  ERROR - Action contains no 'syncscope.id'");
        }
        else {
            syncScope = (SyncScope)getSyncScopes().get(id);
            if (syncScope==null) {
                Log.audit.severe(action,
                   "SyncScopeList.getSyncScope:  ERROR - no SyncScope matching ID="+id+
                   ",this="+this);
            }
        }
        if (Flags.DBG) Log.debug.fine("==> "+syncScope+", this="+this);
        return syncScope;
    }

    /**
    * Finds all search roots (i.e., the descendant, DN of the base.dn) for the
    * specified list of syncscope.id(s).
    */
    public Vector findSearchRoots(Vector syncScopeIds) {
        // The result keeps only roots that have no ancestor among the others. IDs that no ref
        // names add nothing, and an empty ID list gives an empty result.
        String root = null;
        SyncScopeTreeFilterRef treeFilterRef = null;
        SyncScopeTreeFilter treeFilter = null;
        Vector searchRoots = new Vector();
        for (Enumeration refs=getTreeFilterRefs().elements(); refs.hasMoreElements(); ) {
            treeFilterRef = (SyncScopeTreeFilterRef) refs.nextElement();
            boolean found = false;
            // if this syncscope has been asked for...
            for (Enumeration ids=syncScopeIds.elements(); ids.hasMoreElements(); ) {
                String syncScopeId = (String) ids.nextElement();
                if (syncScopeId.equals(treeFilterRef.getSyncScopeID())) {
                    found = true;
                    break;
                }
            }
            if (found) {
                treeFilter = getTreeFilter(treeFilterRef);
                root = treeFilter.getBaseDn();
                // either ignore unique strings, or remove descendants when
                // a higher level root is added
                found = false;
                for (int i=0; i<searchRoots.size(); i++) {
                    String ithRoot = (String) searchRoots.elementAt(i);
                    // if a root is already contained somewhere higher up, then eliminate the current root
                    if (isDescendantOf(root, ithRoot)) {
                        found = true;
                    }
                    // if a current root is a possible descendant of the inbound, then
                    // remove all previous descendants and add the current root
                    else if (isDescendantOf(ithRoot, root)) {
                        // The scan starts at i because no earlier entry is a descendant of root,
                        // or it would have been removed already. The j-- revisits the element that
                        // shifts into slot j after a removal.
                        for (int j=i; j<searchRoots.size(); j++) {
                            if (isDescendantOf((String)searchRoots.elementAt(j), root)) {
                                searchRoots.remove(j);
                                j--;
                            }
                        }
                        // Root replaces every descendant it covers; for example, [ou=a,dc=x,
                        // ou=b,dc=x] plus dc=x becomes [dc=x].
                        searchRoots.add(root);
                        found = true;
                    }
                }
                if (!found) {
                    searchRoots.add(root);
                }
            }
        }
        if (Flags.DBG) Log.debug.finer("==> "+searchRoots);
        return searchRoots;
    }

    /**
    * @return true if the potentialDescendant is a descendant of, or equal to, the potentialAncestor
    */
    public static boolean isDescendantOf(String potentialDescendant, String potentialAncestor) {
        DN descendantDN = new DN(potentialDescendant);
        DN ancestorDN = new DN(potentialAncestor);
        // Equality counts, so the same base.dn configured under two refs yields one search root.
        return (descendantDN.isDescendantOf(ancestorDN))||(descendantDN.equals(ancestorDN));
    }

    /**
     * Finds all search roots (i.e., the descendant, DN of the base.dn)
     * for all defined SyncScopes.
     *
     * @see #findSearchRoots(Vector)
     */
	public  Vector findSearchRoots() {
		 // The value is cached until addSyncScope or addTreeFilterRef resets it to null.
		 if (allSearchRoots==null)
		 	allSearchRoots = findSearchRoots(getSyncScopeIDs());
    	 return allSearchRoots;
	}

}
