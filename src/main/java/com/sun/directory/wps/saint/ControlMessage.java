package com.sun.directory.wps.saint;

public abstract class ControlMessage extends SaintMsg {
    private static final String PARAM_MS_TO_COMPLETE =
        "saint.msg.control.msToComplete";

    public ControlMessage(String type) {
        super(type);
    }

    public void setTimeout(long timeToComplete) {
        setParameter(PARAM_MS_TO_COMPLETE, new Long(timeToComplete));
    }

    public long getTimeout() {
        // A Long when set here, a String when read from XML
        return Long.parseLong(getParameter(PARAM_MS_TO_COMPLETE).toString());
    }
}
