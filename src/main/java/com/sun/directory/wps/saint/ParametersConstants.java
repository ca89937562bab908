/*
 * Gathers the parameter keys used by SAINT messages, plus two fixed magic values. Keys whose names
 * start with MSG_ name message-level parameters and keys starting with BODY_ name fields of nested
 * payload objects.
 */
package com.sun.directory.wps.saint;

/**
 * Defines constants used by the Saint messages when reading from and writing
 * to the message.
 *
 * @see SaintMsg
 *
 */
public final class ParametersConstants {
    /**
     * Both sides of a connection have to use the same prefix and suffix values.
     */
    public static final int PREFIX_MESSAGE_MAGIC = -1375391370;
    public static final int SUFFIX_MESSAGE_MAGIC = -570283914;

    /**
     * Several message classes repeat these keys in private constants, such as ConfigMessage,
     * GetObjectsMessage, InputObjectsMessage and LogMessage; each copy must stay identical to the
     * value here.
     */
    static final String MSG_TYPE            = "saint.msg.type";
    static final String MSG_TYPE_REQUEST_ID = "saint.msg.requestID";
    static final String MSG_AUTH_CHALLENGE  = "saint.msg.auth.challenge";
    static final String MSG_AUTH_SESSION_KEY = "saint.msg.auth.sessionKey";
    static final String MSG_CONFIG_OBJECT   = "saint.msg.config.configObject";
    static final String MSG_CONTROL_TIMEOUT_MS =
                        "saint.msg.control.msToComplete";
    static final String MSG_GETOBJS_OBJ_REQUEST =
                        "saint.msg.getObjs.objectRequest";
    static final String MSG_INFO_SC_INFO    = "saint.msg.info.scInfo";
    static final String MSG_INPUTOBJ_OBJ_LIST =
                        "saint.msg.inputObj.list";
    static final String MSG_LOG_TEXT        = "saint.msg.log.text";
    static final String MSG_LOG_LEVEL       = "saint.msg.log.level";
    static final String MSG_LOG_LOGGER      = "saint.msg.log.logger";
    static final String MSG_REPLY_OBJ       = "saint.msg.reply.obj";
    static final String MSG_REPLY_TYPE      = "saint.msg.reply.type";
    static final String MSG_REPLY_ID        = "saint.msg.reply.id";
    static final String MSG_STATUS_OBJ      = "saint.msg.status.obj";

    /**
     * Keys for nested objects: the filter keys match ObjectRequest and ObjectRequestFilter, and
     * BODY_INPUT_OBJECTS matches InputObjectList.
     */
    static final String BODY_AUTH_RESPONSE  = "saint.msg.auth.body.response";
    static final String BODY_AUTH_RESPONSE_SCINFO =
                        "saint.msg.auth.body.response.scinfo";
    static final String BODY_GETOBJS_FILTERS =
                        "saint.msg.getObjs.body.filters";
    static final String BODY_GETOBJS_FILTER_NAME =
                        "saint.msg.getObjs.body.filter.name";
    static final String BODY_GETOBJS_FILTER_VALUE =
                        "saint.msg.getObjs.body.filter.value";
    static final String BODY_GETOBJS_FILTER_QUAL =
                        "saint.msg.getObjs.body.filter.qualifier";
    static final String BODY_STATUS_CODE    = "saint.msg.status.body.code";
    static final String BODY_STATUS_MSG     = "saint.msg.status.body.msg";
    static final String BODY_ERROR_CODE     = "saint.msg.error.code";
    static final String BODY_ERROR_MSG      = "saint.msg.error.msg";
    static final String BODY_SCINFO_TYPE    = "saint.msg.auth.body.type";
    static final String BODY_SCINFO_ID      = "saint.msg.auth.body.id";
    static final String BODY_INPUT_OBJECTS  = "saint.msg.input.objects";

    // Disallow instantiation of this class.
    private ParametersConstants() {}
}
