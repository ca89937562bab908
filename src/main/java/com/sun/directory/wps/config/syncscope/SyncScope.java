/*
 * Sync-scope settings kept in the AdapterParams store: ID, topic, creation expressions, tree
 * filters and plugin directory-server lists. Each setter clears its cached field and then writes
 * the parameter; each getter fills the cache from the store on first use. The cache stays in step
 * only if changes go through these setters. constructOutboundCreateAction parses the creation
 * expression lazily into a DNCreationExpression, evaluates it against an action, and puts the
 * result in the action's "dn" meta attribute. Tree filters are indexed by ID in a map built on
 * first lookup.
 */
package com.sun.directory.wps.config.syncscope;

import com.sun.directory.wps.action.Action;
import com.sun.directory.wps.config.connector.accessor.ds.LDAPDirectoryServerInfo;
import com.sun.directory.wps.config.connector.agent.TopicParams;
import com.sun.directory.wps.config.connector.controller.AdapterParams;
import com.sun.directory.wps.flags.Flags;
import com.sun.directory.wps.util.CreationExpression;
import com.sun.directory.wps.util.CreationExpressionException;
import com.sun.directory.wps.util.DNCreationExpression;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import netscape.ldap.util.DN;

public class SyncScope extends AdapterParams {

    public static final String SYNC_SCOPE_ID_VECTOR  = "<SYNC_SCOPE_ID_VECTOR>";

    public static final String PARAM_TOPIC_PARAMS = "topic";
    public static final String PARAM_SYNC_SCOPE_ID = "syncscope.id";
    public static final String PARAM_CREATION_EXPRESSION = "creation.expr";
    public static final String PARAM_DS_CREATION_EXPRESSION = "ds.creation.expr";
    public static final String PARAM_TREE_FILTER = "treefilter";

    /**
     * Cached copies of stored parameters; null means the value has not been read yet, or was reset
     * by a setter.
     */
    protected String                syncScopeID = null;
    protected TopicParams           topicParams = null;
    protected String                topicName = null;
    protected String                creationExpression = null;
    protected String                dsCreationExpression = null;
    protected DNCreationExpression  creationExprParts = null;
    protected HashMap               treeFilters = null;

    public static final String PARAM_PLUGIN_REMOTE_DIRECTORY_INFO = "syncscope.pluginRemoteDirectoryInfo";
    public static final String PARAM_PLUGIN_LOCAL_MASTER_INFO = "syncscope.pluginLocalMasterInfo";

    //---------------------------- Public Methods -----------------------------------

    public void setTopicParams(TopicParams topicParams) {
        // Both caches are dropped because topicName comes from topicParams; the next getter reads
        // them again from the store.
        this.topicParams = null;
        this.topicName = null;
        setParameter( PARAM_TOPIC_PARAMS, topicParams );
    }

    public void setSyncScopeID ( String id ) {

        syncScopeID = null;
        setParameter ( PARAM_SYNC_SCOPE_ID, id );
    }

    public void addTreeFilter(SyncScopeTreeFilter treeFilter) {

        // The map is reset so the next getTreeFilters rebuilds it with the new filter included.
        treeFilters = null;
        addParameter( PARAM_TREE_FILTER, treeFilter );
    }

    public void setCreationExpression(String creationExpression) {

        this.creationExpression = null;
        // The parsed parts are dropped too, so a new expression is parsed again instead of reusing
        // the old DN template.
        this.creationExprParts = null;
        setParameter (PARAM_CREATION_EXPRESSION, creationExpression);
    }

    public void setDSCreationExpression(String dsCreationExpression) {

        this.dsCreationExpression = null;
        setParameter(PARAM_DS_CREATION_EXPRESSION, dsCreationExpression);
    }

    public String getSyncScopeID() {

        if (syncScopeID != null) {
            return syncScopeID;
        }

        // The presence check runs only with assertions enabled.
        assert parameterExists(PARAM_SYNC_SCOPE_ID);
        syncScopeID = getStringParameter(PARAM_SYNC_SCOPE_ID);

        return syncScopeID;
    }


    public TopicParams getTopicParams() {

        if (topicParams != null) {
            return topicParams;
        }

        assert parameterExists(PARAM_TOPIC_PARAMS);
        Object o = getParameter(PARAM_TOPIC_PARAMS);

        assert( o instanceof TopicParams );

        topicParams = (TopicParams)o;

        return topicParams;
    }


    public String getTopicName() {

        if (topicName != null) {
            return topicName;
        }

        // The topic name comes from the TopicParams object, which getTopicParams loads first if it
        // is not cached.
        TopicParams topicParams = getTopicParams();

        topicName = topicParams.getTopicName();

        return topicName;
    }


    /**
     * Synchronized because getCreationExpressionParts, also synchronized, reads the same cached
     * field.
     */
    public synchronized String getCreationExpression() {

        if (creationExpression != null) {
            return creationExpression;
        }

        if (!parameterExists(PARAM_CREATION_EXPRESSION)) {
            return null;
        }

        creationExpression = getStringParameter(PARAM_CREATION_EXPRESSION);

        return creationExpression;
    }


    public synchronized String getDSCreationExpression() {

        if (dsCreationExpression != null) {
            return dsCreationExpression;
        }

        if (!parameterExists(PARAM_DS_CREATION_EXPRESSION)) {
            return null;
        }

        dsCreationExpression = getStringParameter(PARAM_DS_CREATION_EXPRESSION);

        return dsCreationExpression;
    }


    //----------------------------- Protected Methods ---------------------------------

    protected String toArrayString( Object[] arr ) {

        // An empty array gives "[]"; ["a","b"] gives "[a b]".
        if (arr.length==0) {

            return "[]";
        }

        String s = new StringBuffer().append("[").append(arr[0].toString()).toString();

        for (int i=1; i<arr.length; i++) {

            s = new StringBuffer().append(s).append(" ").append(arr[i]).toString();
        }

        return new StringBuffer().append(s).append("]").toString();
    }


    /**
     * Lazily parses the creation expression. Returns null if the
     * expression is not valid.
     */
    protected synchronized CreationExpression getCreationExpressionParts() {

        // A failed parse leaves the field null, so it is tried again and logged again on every
        // later call.
        if (creationExprParts == null) {

            try {

                // Parses the cached field, which only getCreationExpression fills in;
                // constructOutboundCreateAction calls that getter before computeDN, so the field
                // is set when this runs.
                creationExprParts = new DNCreationExpression(creationExpression);

            } catch( CreationExpressionException e ) {

                Log.audit.warning( "SyncScope.getCreationExpressionParts : invalid expression "
                    + creationExpression );
            }
        }

        return creationExprParts;
    }


    protected HashMap getTreeFilters() {

        if (treeFilters == null) {

            treeFilters = new HashMap();

            Vector vec = getParameterAsVector(PARAM_TREE_FILTER);

            assert( vec != null );

            Enumeration enumeration = vec.elements();

            while (enumeration.hasMoreElements()) {

                SyncScopeTreeFilter treeFilter = (SyncScopeTreeFilter)enumeration.nextElement();

                // If two filters share an ID, the later one in the vector replaces the earlier one
                // in the map.
                treeFilters.put(treeFilter.getTreeFilterID(), treeFilter);

                if (Flags.DBG) {

                    Log.debug.finer("adding to treeFilters:  id=" + treeFilter.getTreeFilterID()
                        + " treeFilter=" + treeFilter	 );
                }
            }
        }

        return treeFilters;
    }

    public SyncScopeTreeFilter getTreeFilter( String treeFilterID ) {

        // A null ID returns null at once, without building the map.
        if (treeFilterID == null) {

            return null;
        }

        return (SyncScopeTreeFilter)getTreeFilters().get( treeFilterID );
    }


    protected String computeDN(Action action) {

        CreationExpression parts = getCreationExpressionParts();

        String dn = null;

        if (parts!=null) {

            dn = parts.eval(action);
        }

        // A null result from the expression and a string that is not a valid DN are both logged
        // and turned into null. For example, the expression may yield "cn=x" or "cn=x,o=y"; either
        // is kept only if DN.isDN accepts it.
        if( (null == dn) ||  !DN.isDN( dn ) ) {

            Log.audit.warning( "SyncScope.computeDN: ERROR - not a "
                + "legal DN, dn="
                + dn
                + ", action="
                + action
                + " syncScope="
                + this );

            dn = null;
        }

        return dn;
    }


    public Action constructOutboundCreateAction( Action action) {

        String creationExpression = getCreationExpression();

        // With no creation expression, no DN can be built; this is logged as severe and the caller
        // gets null.
        if (creationExpression == null) {

            Log.audit.severe(
                action,
                "SyncScope.constructOutboundCreateAction: ERROR - no "
                + "creationExpression in SyncScope="
                + this );
            return null;
        }

        String dn = computeDN(action);

        if (dn==null) {

            return null;
        }

        // The old dn is removed before the computed one is added. The same action object is
        // changed and returned; no copy is made.
        action.removeMetaAttribute("dn");
        action.addMetaAttribute("dn", dn);

        if (Flags.DBG) {

            Log.debug.fine( "==> " + action );
        }

        return action;
    }


    private LDAPDirectoryServerInfo[] getDirectoryInfo(String serverParameter) {

        List ldapDirectoryList = getParameterAsVector(serverParameter);
        // The array keeps the order of the stored parameter vector.
        return (LDAPDirectoryServerInfo[]) ldapDirectoryList.toArray(new LDAPDirectoryServerInfo[ldapDirectoryList.size()]);
    }


    private void addDirectoryInfo(String serverParameter, LDAPDirectoryServerInfo serverInfo) {
        addParameter(serverParameter, serverInfo);
    }

    public LDAPDirectoryServerInfo[] getPluginRemoteDirectoryInfo() {
        return getDirectoryInfo(PARAM_PLUGIN_REMOTE_DIRECTORY_INFO);
    }

    public void addPluginRemoteDirectoryInfo(LDAPDirectoryServerInfo serverInfo) {
        addDirectoryInfo(PARAM_PLUGIN_REMOTE_DIRECTORY_INFO, serverInfo);
    }

    public LDAPDirectoryServerInfo[] getPluginLocalMasterInfo() {
        return getDirectoryInfo(PARAM_PLUGIN_LOCAL_MASTER_INFO);
    }

    public void addPluginLocalMasterInfo(LDAPDirectoryServerInfo serverInfo) {
        addDirectoryInfo(PARAM_PLUGIN_LOCAL_MASTER_INFO, serverInfo);
    }

    //--------------------------------------------------------------------------------

    class AttributeName {

        String name = null;

        String getName() {
            return name;
        }

        AttributeName(String name) {
            this.name = name;
        }

        public String toString() {
            // For the name "cn" this gives "[AttName: 'cn']".
            return "[AttName: '" + name + "']";
        }
    }
}
