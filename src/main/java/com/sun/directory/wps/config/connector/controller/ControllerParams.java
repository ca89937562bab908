package com.sun.directory.wps.config.connector.controller;

import com.sun.directory.wps.config.connector.ControllerConfigObj;

/**
 * The ControllerParams class definition.
 *
 * New params:
 *
 *   <TABLE BORDER=1>
 *       <CAPTION><EM>Controller specific parameters.</EM></CAPTION>
 *       <TR>
 *           <TH>Name</TH><TH ALIGN=CENTER>Data Type</TH>
 *       </TR>
 *       <TR>
 *           <TD>PARAM_CREATES_AS_MODIFIES</TD><TD ALIGN=CENTER>boolean</TD>
 *       </TR>
 *       <TR>
 *           <TD>PARAM_MODIFIES_AS_CREATES</TD><TD ALIGN=CENTER>boolean</TD>
 *       </TR>
 *       <TR>
 *           <TD>PARAM_FLOW_INBOUND_CREATES</TD><TD ALIGN=CENTER>boolean</TD>
 *       </TR>
 *       <TR>
 *           <TD>PARAM_FLOW_INBOUND_MODIFIES</TD><TD ALIGN=CENTER>boolean</TD>
 *       </TR>
 *       <TR>
 *           <TD>PARAM_FLOW_INBOUND_DELETES</TD><TD ALIGN=CENTER>boolean</TD>
 *       </TR>
 *       <TR>
 *           <TD>PARAM_FLOW_OUTBOUND_CREATES</TD><TD ALIGN=CENTER>boolean</TD>
 *       </TR>
 *       <TR>
 *           <TD>PARAM_FLOW_OUTBOUND_MODIFIES</TD><TD ALIGN=CENTER>boolean</TD>
 *       </TR>
 *       <TR>
 *           <TD>PARAM_FLOW_OUTBOUND_DELETES</TD><TD ALIGN=CENTER>boolean</TD>
 *       </TR>
 *   </TABLE>
 */
public class ControllerParams extends AdapterParams implements ControllerConfigObj
{
    /**
     * The param name for treating creates as modifies.
     */
    public static final String PARAM_CREATES_AS_MODIFIES = "controller.CreatesAsModifies";

    /**
     * The param name for treating modifies as creates.
     */
    public static final String PARAM_MODIFIES_AS_CREATES = "controller.ModifiesAsCreates";

    /**
     * Whether to flow inbound creates.
     */
    public static final String PARAM_FLOW_INBOUND_CREATES = "controller.FlowInboundCreates";

    /**
     * Whether to flow inbound modifies.
     */
    public static final String PARAM_FLOW_INBOUND_MODIFIES = "controller.FlowInboundModifies";

    /**
     * Whether to flow inbound deletes.
     */
    public static final String PARAM_FLOW_INBOUND_DELETES = "controller.FlowInboundDeletes";

    /**
     * Whether to flow outbound creates.
     */
    public static final String PARAM_FLOW_OUTBOUND_CREATES = "controller.FlowOutboundCreates";

    /**
     * Whether to flow outbound modifies.
     */
    public static final String PARAM_FLOW_OUTBOUND_MODIFIES = "controller.FlowOutboundModifies";

    /**
     * Whether to flow outbound deletes.
     */
    public static final String PARAM_FLOW_OUTBOUND_DELETES = "controller.FlowOutboundDeletes";


    /**
     * Whether to treat creates as modifies.
     */
    public void setCreatesAsModifies(boolean value)
    {
        // This class has no getter for creates-as-modifies or for modifies-as-creates; it only
        // writes them.
        setBooleanParameter(PARAM_CREATES_AS_MODIFIES, value);
    }


    /**
     * Whether to treat modifies as creates.
     */
    public void setModifiesAsCreates(boolean value)
    {
        // Nothing here stops both this flag and creates-as-modifies from being true at the same
        // time.
        setBooleanParameter(PARAM_MODIFIES_AS_CREATES, value);
    }


    /**
     * Whether to flow inbound creates.
     */
    public void setFlowInboundCreates(boolean value)
    {
        // Each direction and operation has its own independent flag. Setting inbound creates
        // leaves outbound creates unchanged.
        setBooleanParameter(PARAM_FLOW_INBOUND_CREATES, value);
    }


    /**
     * Whether to flow inbound modifies.
     */
    public void setFlowInboundModifies(boolean value)
    {
        setBooleanParameter(PARAM_FLOW_INBOUND_MODIFIES, value);
    }


    /**
     * Whether to flow inbound deletes.
     */
    public void setFlowInboundDeletes(boolean value)
    {
        setBooleanParameter(PARAM_FLOW_INBOUND_DELETES, value);
    }


    /**
     * Whether to flow outbound creates.
     */
    public void setFlowOutboundCreates(boolean value)
    {
        setBooleanParameter(PARAM_FLOW_OUTBOUND_CREATES, value);
    }


    /**
     * Whether to flow outbound modifies.
     */
    public void setFlowOutboundModifies(boolean value)
    {
        setBooleanParameter(PARAM_FLOW_OUTBOUND_MODIFIES, value);
    }


    /**
     * Whether to flow outbound deletes.
     */
    public void setFlowOutboundDeletes(boolean value)
    {
        setBooleanParameter(PARAM_FLOW_OUTBOUND_DELETES, value);
    }


    /**
     * Determine whether to flow inbound creates.
     */
    public boolean getFlowInboundCreates()
    {
        // Uses the single-argument getBooleanParameter, so no explicit default is passed here.
        // DestinationRefreshParams, by contrast, passes a default for every flag.
        return getBooleanParameter(PARAM_FLOW_INBOUND_CREATES);
    }

    /**
     * Determine whether to flow inbound modifies.
     */
    public boolean getFlowInboundModifies()
    {
        return getBooleanParameter(PARAM_FLOW_INBOUND_MODIFIES);
    }

    /**
     * Determine whether to flow inbound deletes.
     */
    public boolean getFlowInboundDeletes()
    {
        return getBooleanParameter(PARAM_FLOW_INBOUND_DELETES);
    }

    /**
     * Determine whether to flow outbound creates.
     */
    public boolean getFlowOutboundCreates()
    {
        // The outbound getters mirror the inbound ones and also read without an explicit default.
        return getBooleanParameter(PARAM_FLOW_OUTBOUND_CREATES);
    }

    /**
     * Determine whether to flow outbound modifies.
     */
    public boolean getFlowOutboundModifies()
    {
        return getBooleanParameter(PARAM_FLOW_OUTBOUND_MODIFIES);
    }

    /**
     * Determine whether to flow outbound deletes.
     */
    public boolean getFlowOutboundDeletes()
    {
        return getBooleanParameter(PARAM_FLOW_OUTBOUND_DELETES);
    }
}
