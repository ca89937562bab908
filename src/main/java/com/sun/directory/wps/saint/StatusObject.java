package com.sun.directory.wps.saint;

/** Represents status information sent between a SAINT server and an active subcomponent */
public class StatusObject extends SaintParamObject
{
    /**
     * The status code. This is an arbitrary string.
     */
    private String PARAM_STATUS_CODE = "saint.msg.status.body.code";
    
    /**
     * The status message. This is a more human friendly description of the status of a 
     * subcomponent. This is an arbitrary string. 
     */
    private String PARAM_STATUS_MSG = "saint.msg.status.body.msg";

    public StatusObject() {
        
    }
    
    public StatusObject(String message, String code) {
        setStatusMessage(message);
        setStatusCode(code);
    }
    
    /** Get the status code associated with this object. */
    public String getStatusCode() {
        return getParameter(PARAM_STATUS_CODE).toString();
    }

    /** Get the (optional) status message associates with this object. */
    public String getStatusMessage() {
        return getParameter(PARAM_STATUS_MSG).toString();
    }

    /** 
     * Set the status code of this status object. 
     */
    public void setStatusCode(String code) {
        setParameter(PARAM_STATUS_CODE,code);
    }

    /** 
     * Set the status message (if any) associated with this status 
     * object. The message allows for any human-readable String
     * to be passed along.
     */
    public void setStatusMessage(String msg) {
        setParameter(PARAM_STATUS_MSG,msg);
    }
}
