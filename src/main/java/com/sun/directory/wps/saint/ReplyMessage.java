/*
 * Builds and reads a SAINT reply: a message of type REPLY whose parameters carry the ID and type
 * of the request it answers, plus an optional payload object. The two-argument constructor pairs a
 * reply with its request in one step.
 */
package com.sun.directory.wps.saint;

public class ReplyMessage extends SaintMsg implements ReplyRPCMessage
{
    static final String TYPE_REPLY             = "REPLY";

    private static final String PARAM_REQUEST_ID    = "saint.msg.reply.id";
    private static final String PARAM_REPLY_OBJECT  = "saint.msg.reply.obj";
    private static final String PARAM_REQUEST_TYPE  = "saint.msg.reply.type";

    public ReplyMessage() {
        super(TYPE_REPLY);
    }

    /**
     * Copies the request's ID and type so the receiver can match this reply to the message it
     * sent.
     */
    public ReplyMessage(SaintMsg request, SaintObject payload) {
        this();

        setRequestID(request.getRequestID());
        setRequestType(request.getType());
        setReplyObject(payload);
    }

    public String getRequestType() {
        return (String) getParameter(PARAM_REQUEST_TYPE);
    }

    public void setRequestType(String type) {
        setParameter(PARAM_REQUEST_TYPE, type);
    }

    public String getRequestID() {
        return (String) getParameter(PARAM_REQUEST_ID);
    }

    /**
     * Stores the ID under the reply's own key, so the request-ID parameter inherited from SaintMsg
     * stays unset on replies.
     */
    public void setRequestID(String requestID) {
        setParameter(PARAM_REQUEST_ID, requestID);
    }

    public SaintObject getReplyObject() {
        // Returns null when no payload was ever set, instead of casting a missing parameter.
        if (!parameterExists(PARAM_REPLY_OBJECT)) {
            return null;
        }
        return (SaintObject) getParameter(PARAM_REPLY_OBJECT);
    }

    public void setReplyObject(SaintObject object) {
        setParameter(PARAM_REPLY_OBJECT, object);
    }
}
