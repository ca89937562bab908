/*
 * Carries a SUL ID, an adapter status and a flag saying whether a sentinel acknowledgement is
 * required, as a plain mutable holder implementing SentinelInfo.
 */
package com.sun.directory.wps.config.connector.controller;

import com.sun.directory.wps.action.SentinelInfo;
import com.sun.directory.wps.config.connector.AdapterStatus;

public class RefreshSentinelInfo
    implements SentinelInfo {

    private String m_sulID = null;
    private AdapterStatus m_status = null;
    /**
     * Stays false, so no acknowledgement is required, until setRequiresSentinelAck is called.
     */
    private boolean m_requiresAck = false;

    public String getSulID() {
        return m_sulID;
    }
    
    public void setSulID(String sulID) {
        m_sulID = sulID;
    }
    
    public void setStatus(AdapterStatus status) {
        m_status = status;
    }
    
    public AdapterStatus getStatus() {
        return(m_status);
    }
    
    public boolean requiresSentinelAck() {
        return m_requiresAck;
    }
    
    public void setRequiresSentinelAck(boolean requiresAck) {
        m_requiresAck = requiresAck;
    }
}
