/*
 * Stores the settings of a source refresh operation as named entries in the inherited parameter
 * store, with one setter and getter pair per setting keyed by the PARAM_ constants. SUL ids build
 * up as a multi-valued entry, while the filter, action type and two boolean flags are single
 * values. Getters for the action type and both flags fall back to a default when the entry is
 * absent, so callers can read them without setting every value first.
 */
package com.sun.directory.wps.config.connector.controller;

import com.sun.directory.wps.action.Action;
import com.sun.directory.wps.config.connector.SourceRefreshOperation;
import com.sun.directory.wps.util.SimpleObjectFilter;

import java.util.Vector;

/**
 * The implementation for {@link com.sun.directory.wps.config.connector.SourceRefreshOperation}.
 */
public class SourceRefreshOperationParams extends RefreshParams
    implements SourceRefreshOperation {

    /* ===============================================
       Parameter names in
         com/sun/directory/wps/config/connector/SourceRefreshOperation(Params)
       ===============================================
    */
    public static final String PARAM_SUL_IDS = "refresh.sul.id";
    public static final String PARAM_REFRESH_FILTER = "refresh.filter";
    public static final String PARAM_ACTION_TYPE = "refresh.actionType";
    public static final String PARAM_OBJECT_CACHE_DO_FILTERING = "refresh.objectCache.doFiltering";
    /**
     * Used when no filtering flag has been set, so object-cache filtering stays off unless it is
     * turned on.
     */
    private static final boolean OBJECT_CACHE_DO_FILTERING_DEFAULT = false;
    public static final String PARAM_PASS_ACTION_TO_AGENT = "refresh.propagateActionToAgent";
    /**
     * Used when the flag is absent, so the action is passed to the agent unless it is set to
     * false.
     */
    public static final boolean PASS_ACTION_TO_AGENT_DEFAULT = true;
    /* ===============================================
       End: Parameter names in
         com/sun/directory/wps/config/connector/SourceRefreshOperation(Params)
       ===============================================
    */

    public void addSulId(String sulId) {
        // Adds one id to the multi-valued refresh.sul.id entry rather than replacing it, so
        // getSulIds returns every id added so far as a Vector.
        this.addParameter(PARAM_SUL_IDS, sulId);
    }

    public Vector getSulIds() {
        return this.getParameterAsVector(PARAM_SUL_IDS);
    }

    public void setRefreshFilter(SimpleObjectFilter filter) {
        this.setParameter(PARAM_REFRESH_FILTER, filter);
    }

    public SimpleObjectFilter getRefreshFilter() {
        // Checked first so that an unset filter gives null and the cast below only ever sees a
        // stored value.
        if (!this.parameterExists(PARAM_REFRESH_FILTER))
            return null;
        return (SimpleObjectFilter) this.getParameter(PARAM_REFRESH_FILTER);
    }

    public void setActionType(int actionType) {
        this.setIntParameter(PARAM_ACTION_TYPE, actionType);
    }

    public int getActionType() {
        // A refresh is the default action type when none is configured
        return this.getIntParameter(PARAM_ACTION_TYPE, Action.ACTION_TYPE_REFRESH);
    }

    public void setObjCacheDoFiltering(boolean objCacheDoFiltering) {
        this.setBooleanParameter(PARAM_OBJECT_CACHE_DO_FILTERING, objCacheDoFiltering);
    }

    public boolean getObjCacheDoFiltering() {
        return this.getBooleanParameter(
            PARAM_OBJECT_CACHE_DO_FILTERING, OBJECT_CACHE_DO_FILTERING_DEFAULT);
    }

    public void setPassActionToAgent(boolean passActionToAgent) {
        this.setBooleanParameter(PARAM_PASS_ACTION_TO_AGENT, passActionToAgent);
    }

    public boolean getPassActionToAgent() {
        return this.getBooleanParameter(PARAM_PASS_ACTION_TO_AGENT, PASS_ACTION_TO_AGENT_DEFAULT);
    }
}
