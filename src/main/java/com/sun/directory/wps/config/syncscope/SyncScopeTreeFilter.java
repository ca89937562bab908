package com.sun.directory.wps.config.syncscope;

import com.sun.directory.wps.action.Action;
import com.sun.directory.wps.action.AttributeValues;
import com.sun.directory.wps.config.Parameters;
import com.sun.directory.wps.flags.Flags;

import netscape.ldap.LDAPDN;

/**
 * A tree filter defines the match criteria for a given tree.
 *
 * The tree filter's base.dn is a string DN, equal to the DN of the
 * tree's root.
 *
 * If the tree filter also specifies a filter Condition, then the
 * filter must match the action in order for the action to be applied.
 */
public class SyncScopeTreeFilter extends Parameters {

    public final static String PARAM_TREE_FILTER_ID = "treefilter.id";
    public final static String PARAM_BASE_DN        = "base.dn";
    public final static String PARAM_FILTER         = "filter";

    /**
     * Tree filter ID.
     */
    protected String id;

    /**
     * Base DN of tree.
     */
    protected String baseDN;

    /**
     * Tree filter.
     */
    protected Condition filter;

    /**
     * Constructor.
     */
    public SyncScopeTreeFilter() {
    	super();
    	id = null;
    	baseDN = null;
    	filter = null;
    }

    /**
     * Sets the unique ID for this SyncScope treeFilter.
     *
     * @param  id  String identifying the unique ID for this SyncScope treeFilter.
     *
     * @see #getTreeFilterID()
     */
    public void setID (String id) {
        // Clearing the cached field makes getTreeFilterID() reload the newly set parameter.
        this.id=null;
        setParameter(PARAM_TREE_FILTER_ID, id);
    }

    /**
     * Sets the base.dn (base DN) for this SyncScope treeFilter.
     *
     * @param  baseDN  String identifying the base DN for this SyncScope treeFilter.
     *
     * @see #getBaseDn()
     */
    public void setBaseDn (String baseDN) {
        // The value is stored normalized and normalized again on read, so SyncScopeList can
        // compare base DNs with equalsIgnoreCase.
        this.baseDN = null;
        setParameter(PARAM_BASE_DN, LDAPDN.normalize(baseDN));
    }

    /**
     * Sets the filter Condition for this SyncScope treeFilter.
     *
     * @param  filter  The filter Condition for this SyncScope treeFilter.
     *
     * @see #getFilter()
     */
    public void setFilter(Condition filter) {
       this.filter = null;
       if (filter!=null) {
           setParameter(PARAM_FILTER, filter);
       } else {
           removeParameter(PARAM_FILTER);
       }
    }

    /**
     * Gets the unique ID for this SyncScope treeFilter.
     *
     * @return  The unique ID for this SyncScope treeFilter.
     *
     * @see #setID(String)
     */
    public String getTreeFilterID() {
        if (id==null) {
           id = getStringParameter(PARAM_TREE_FILTER_ID);
        }
        return id;
    }


    /**
     * Gets the base.dn (base DN) for this SyncScopeTreeFilter.
     *
     * @return  The base DN for this SyncScopeTreeFilter.
     *
     * @see #setBaseDn(String)
     */
    public String getBaseDn() {
        // The value is cached after the first read. While no base.dn parameter exists, it stays
        // null and the check repeats on every call.
        if ((baseDN==null) && parameterExists(PARAM_BASE_DN)) {
            baseDN = LDAPDN.normalize(getStringParameter(PARAM_BASE_DN));
        }
        return baseDN;
    }

    /**
     * Gets the filter for this SyncScopeTreeFilter.
     *
     * @return  The filter for this SyncScopeTreeFilter.
     *
     * @see #setFilter(Condition)
     */
    public Condition getFilter() {
        if ((filter==null) && parameterExists(PARAM_FILTER)) {
            filter = (Condition)getParameter(PARAM_FILTER);
        }
        return filter;
    }


    /**
     * Determines whether the specified action applies solely within this tree.
     * The Action's must include a meta-attribute "dn", whose first
     * string value is the dn.
     * This DN is then compared with this SyncScopeTreeFilter's base.dn
     * attribute, and determined to exist within this tree if
     * the dn of the action is the base.dn or a descendant of it
     *
     * @param  action  The specified action.
     * @return  TRUE if the specified action applies solely within this tree; FALSE otherwise.
     */
    public boolean isActionWithinTree(Action action) {
        boolean result = false;
        String dn = null;
        String[] attVals = null;
        // get the string dn from the Action's DN meta attribute
        AttributeValues attrValues = action.getMetaAttribute("dn");
        if (attrValues!=null) {
            attVals = attrValues.getStringValueArray();
        }
        if (attVals==null || attVals.length==0) {
            // An action without a dn counts as within the tree only when this filter has no
            // base.dn. Otherwise the mismatch is logged as severe and the result is false.
            if (getBaseDn()!=null) {
                Log.audit.severe("SyncScopeTreeFilter.isActionWithinTree:"+
                " ERROR action has no dn, and filter has base.dn, "+
                "  action="+action);
            }
            else {
                result = true;
            }
        }
        else {
            // Only the first dn value is considered; any further values are ignored.
            dn = LDAPDN.normalize(attVals[0]);
            // if the filter has a base.dn, compare with the DN of the action
            if (getBaseDn()!=null) {
                // then, if the action is within that tree, then return true
                if (SyncScopeList.isDescendantOf(dn, getBaseDn())) {
                    result = true;
                }
            }
            else {
                // An action with a dn never matches a filter that has no base.dn.
                Log.audit.severe("SyncScopeTreeFilter.isActionWithinTree:"+
                " ERROR action has dn, and filter has no base.dn, "+
                "  action="+action);
            }
        }
        if (Flags.DBG) Log.debug.finer("==> "+result+", id="+getTreeFilterID()+
            ", action dn: '"+dn+"'"+
            "   base.dn: '"+getBaseDn()+"'"+"  action="+action);
        return result;
    }

    /**
     * Determines whether the specified action passes this treeFilter's Condition filter.
     *
     * If there is no filter, TRUE is returned.
     * If there is a filter, the Condition.applyCondition() is executed
     * with the specified action
     *
     * @param  action  The specified action.
     * @return  TRUE if there is no filter;
     *          TRUE if there is a filter and it "matches" this action;
     *          FALSE otherwise.
     */
     public boolean actionMatchesFilter(Action action) {
        boolean result = true;
        Condition filter = getFilter();
        // if the filter has a filter Condition, then causes the Action to be applied
        // only in case the filter applies to this action
        if (Flags.DBG) Log.debug.finer("filter="+filter);
        // Without a Condition every action passes, so a tree with no filter accepts everything
        // within it.
        if (filter!=null) {
            result = filter.applyCondition(action);
        }
        if (Flags.DBG) Log.debug.finer("==> "+result+", action="+action);
        return result;
     }

}
