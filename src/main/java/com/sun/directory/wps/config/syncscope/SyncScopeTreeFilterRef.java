package com.sun.directory.wps.config.syncscope;

import com.sun.directory.wps.config.Parameters;

/**
 * A reference from a SyncScopeList to one tree filter of one of its SyncScopes.
 */
public class SyncScopeTreeFilterRef extends Parameters {

    /**
     * @return the syncscope.id of the SyncScope that holds the tree filter.
     */
    public String getSyncScopeID() {
        return getStringParameter(SyncScope.PARAM_SYNC_SCOPE_ID);
    }

    /**
     * @return the treefilter.id of the tree filter within that SyncScope.
     */
    public String getTreeFilterID() {
        return getStringParameter(SyncScopeTreeFilter.PARAM_TREE_FILTER_ID);
    }
}
