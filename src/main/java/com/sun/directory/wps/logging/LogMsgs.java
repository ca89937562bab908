/*
 * Defines the string constants that serve as log-message keys, plus a debug-time check that each
 * key's value equals its own field name. validateMessages is the entry point. When Flags.DBG is
 * true and assertions are enabled for this class, it calls checkConstants. That method walks the
 * declared fields by reflection, uses isResourceKey to pick out the public static final String
 * ones, and compares each value with its name. The first mismatch is printed to standard error and
 * turns into an AssertionError; otherwise the call returns quietly. The class keeps no mutable
 * state and has only a private constructor.
 */
package com.sun.directory.wps.logging;

import com.sun.directory.wps.flags.Flags;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Every key field here follows one rule that the reflective check enforces: it is declared public
 * static final String, and its literal value spells its field name exactly. Field names within one
 * class are unique, so the rule also makes every value unique, and no two keys can collide while
 * the check passes.
 */
public class LogMsgs {

    /**
     * Unsuffixed key. checkConstants compares the whole value with String.equals, so this field
     * passes only because its literal matches TEST_MESSAGE_A character for character, including
     * case.
     */
    public static final String TEST_MESSAGE_A = "TEST_MESSAGE_A";
    /**
     * The trailing digit belongs to both the name and the value. Writing the literal without it,
     * for example as TEST_MESSAGE_B, would make checkConstants report this field, and
     * validateMessages would throw when debugging with assertions on.
     */
    public static final String TEST_MESSAGE_B_1 = "TEST_MESSAGE_B_1";
    public static final String TEST_MESSAGE_C_1 = "TEST_MESSAGE_C_1";
    /**
     * Neighbouring keys carry different suffixes (_1 versus _2). The check never parses them; it
     * only compares name with value, so any suffix is accepted as long as both sides carry the
     * same one.
     */
    public static final String TEST_MESSAGE_D_2 = "TEST_MESSAGE_D_2";
    public static final String TEST_MESSAGE_E_2 = "TEST_MESSAGE_E_2";
    public static final String TEST_MESSAGE_F_1 = "TEST_MESSAGE_F_1";

    /**
     * Blank lines and group comments in this class only help the reader. Grouping and declaration
     * order have no effect on the check, which visits every declared field in whatever order
     * reflection returns.
     */
    public static final String NO_SIGNIFICANT_ATTRIBUTES = "NO_SIGNIFICANT_ATTRIBUTES";

    /**
     * Renaming a key means editing the identifier and the literal together. Changing only one side
     * still compiles but fails the debug-time check.
     */
    public static final String DIR_SERVER_CONNECTION_FAILED_1 = "DIR_SERVER_CONNECTION_FAILED_1";
    public static final String UNABLE_TO_START_DSPLUGIN_1 = "UNABLE_TO_START_DSPLUGIN_1";
    public static final String LDAP_EXCEPTION_1 = "LDAP_EXCEPTION_1";
    public static final String LDAP_EXCEPTION_MSG_1 = "LDAP_EXCEPTION_MSG_1";
    public static final String CLASS_CAST_EXCEPTION_1 = "CLASS_CAST_EXCEPTION_1";
    public static final String INBOUND_TASK_EXISTS = "INBOUND_TASK_EXISTS";
    public static final String PERSISTENT_SEARCH_FAILURE_2 = "PERSISTENT_SEARCH_FAILURE_2";
    public static final String RETRO_CHANGELOG_DB_WARN = "RETRO_CHANGELOG_DB_WARN";
    public static final String ERROR_UTF8 = "ERROR_UTF8";
    public static final String UNEXPECTED_CONTENT_TYPE_1 = "UNEXPECTED_CONTENT_TYPE_1";
    public static final String UNABLE_TO_PARSE_CHANGES_2 = "UNABLE_TO_PARSE_CHANGES_2";
    /**
     * A declaration split across two lines is still a single constant. The literal on the
     * continuation line is the value that field.get returns for the comparison.
     */
    public static final String UNABLE_TO_PARSE_DELETEDENTRYATTRS_1 =
            "UNABLE_TO_PARSE_DELETEDENTRYATTRS_1";
    public static final String UNABLE_TO_RETRIEVE_ENTRY_5 = "UNABLE_TO_RETRIEVE_ENTRY_5";
    public static final String ENTRY_DN_NOT_FOUND_2 = "ENTRY_DN_NOT_FOUND_2";
    public static final String AUTH_FAILED = "AUTH_FAILED";

    public static final String PLUGIN_CONFIG_NOT_AVAIL = "PLUGIN_CONFIG_NOT_AVAIL";
    /**
     * Keys with and without a numeric suffix are handled identically by isResourceKey. Only the
     * modifiers and the declared type decide whether a field is checked.
     */
    public static final String UNABLE_SAVE_STATE = "UNABLE_SAVE_STATE";

    public static final String CRYPTO_LIB_INIT_FAILURE_1 = "CRYPTO_LIB_INIT_FAILURE_1";
    /**
     * Digits inside a name, as in 3DES here, are ordinary characters to the check; only the exact
     * match between identifier and literal matters.
     */
    public static final String INVALID_3DES_KEY_1 = "INVALID_3DES_KEY_1";
    public static final String INVALID_ALGO_PARAM_1 = "INVALID_ALGO_PARAM_1";
    public static final String UNABLE_DECRYPT_PASSWD_STATE_1 = "UNABLE_DECRYPT_PASSWD_STATE_1";
    public static final String UNABLE_DECRYPT_PASSWD_BLOCKSIZE_1 =
            "UNABLE_DECRYPT_PASSWD_BLOCKSIZE_1";
    public static final String UNABLE_DECRYPT_PASSWD_BAD_PADDING_1 =
            "UNABLE_DECRYPT_PASSWD_BAD_PADDING_1";
    public static final String UNABLE_CONVERT_DECRYPTED_PASSWORD_1 =
            "UNABLE_CONVERT_DECRYPTED_PASSWORD_1";
    /**
     * The larger suffixes in this group are treated like any other characters. Nothing in this
     * class reads or validates their numeric value.
     */
    public static final String LDAP_MOD_FAILURE_4 = "LDAP_MOD_FAILURE_4";
    public static final String LDAP_DELETE_FAILURE_4 = "LDAP_DELETE_FAILURE_4";
    public static final String DB_OPEN_FAILED = "DB_OPEN_FAILED";
    public static final String LDAP_SEARCH_FAILED_4 = "LDAP_SEARCH_FAILED_4";
    public static final String UNABLE_CREATE_USER_4 = "UNABLE_CREATE_USER_4";
    public static final String USER_CREATED_1 = "USER_CREATED_1";
    /**
     * USER_CREATED_1 above shares its leading words with this key. The check uses equals, not a
     * prefix test, so neither value can stand in for the other, and each field is compared only
     * with its own name.
     */
    public static final String USER_CREATED_GENERATED_PASSWORD_1 =
            "USER_CREATED_GENERATED_PASSWORD_1";
    public static final String USER_MODIFIED_1 = "USER_MODIFIED_1";
    public static final String USER_DELETED_1 = "USER_DELETED_1";
    public static final String USER_LINKED_1 = "USER_LINKED_1";

    // NSSSyncRepl Logging
    public static final String RETYRING_CONNECTION = "RETYRING_CONNECTION";
    /**
     * Each of these fields is a constant expression, so its value is copied at compile time into
     * the classes that use it. Those classes need recompiling to see a changed value.
     */
    public static final String FAILED_TO_CONNECT_1 = "FAILED_TO_CONNECT_1";

    // NSSEmulator logging
    public static final String ERROR_KEYDB_1 = "ERROR_KEYDB_1";
    public static final String ERROR_CERTDB_1 = "ERROR_CERTDB_1";
    public static final String SEC_LIB_ALREADY_INITED_1 = "SEC_LIB_ALREADY_INITED_1";
    public static final String GENERAL_SEC_ERROR_1 = "GENERAL_SEC_ERROR_1";
    public static final String CHANGELOG_WRAPPED = "CHANGELOG_WRAPPED";

    // NT Accessor
    public static final String NT_USER_CREATE_FAILED_3 = "NT_USER_CREATE_FAILED_3";
    public static final String NT_USER_CREATE_FAILED_NO_USER_NAME_1 =
            "NT_USER_CREATE_FAILED_NO_USER_NAME_1";
    public static final String NT_USER_NOT_MODIFIED_NO_SIG_ATTRS_1 =
            "NT_USER_NOT_MODIFIED_NO_SIG_ATTRS_1";
    public static final String NT_USER_MODIFY_FAILED_3 = "NT_USER_MODIFY_FAILED_3";

    /**
     * The _MSG ending in this run of keys is an ordinary part of the identifier. These keys carry
     * no numeric suffix and still pass because literal and name agree.
     */
    public static final String ERROR_ACCESS_DENIED_MSG = "ERROR_ACCESS_DENIED_MSG";
    public static final String NERR_INVALIDCOMPUTER_MSG = "NERR_INVALIDCOMPUTER_MSG";
    public static final String NERR_NOTPRIMARY_MSG = "NERR_NOTPRIMARY_MSG";
    public static final String NERR_PASSWORDTOOSHORT_MSG = "NERR_PASSWORDTOOSHORT_MSG";
    public static final String NERR_PASSWORDCANTCHANGE_MSG = "NERR_PASSWORDCANTCHANGE_MSG";
    public static final String NERR_USERNOTFOUND_MSG = "NERR_USERNOTFOUND_MSG";
    public static final String NERR_INVALIDPDCNAME_MSG = "NERR_INVALIDPDCNAME_MSG";
    public static final String NERR_USEREXISTS_MSG = "NERR_USEREXISTS_MSG";
    public static final String UNKNOWN_ERROR_MSG = "UNKNOWN_ERROR_MSG";

    public static final String CANT_SET_ACTION_TYPE_TO_MODIFY_1 =
            "CANT_SET_ACTION_TYPE_TO_MODIFY_1";
    public static final String CANT_SET_ACTION_TYPE_TO_CREATE_1 =
            "CANT_SET_ACTION_TYPE_TO_CREATE_1";

    public static final String MULTIPLE_ENTRIES_FOUND = "MULTIPLE_ENTRIES_FOUND";

    // MQM
    public static final String OUTBOUND_ACTION_Q_ERROR = "OUTBOUND_ACTION_Q_ERROR";
    public static final String TASK_EXCEPTION_1 = "TASK_EXCEPTION_1";
    public static final String CONTROLLER_DOES_NOT_EXIST_ERROR_1 =
            "CONTROLLER_DOES_NOT_EXIST_ERROR_1";
    public static final String SYNCSCOPEID_ERROR_1 = "SYNCSCOPEID_ERROR_1";
    public static final String SYNCSCOPE_ERROR_2 = "SYNCSCOPE_ERROR_2";
    public static final String TOPICPARAMS_ERROR_2 = "TOPICPARAMS_ERROR_2";
    /**
     * SYNCSCOPEID_ERROR_1 a few lines above and this key are separate keys with their own names
     * and values. Each must keep its spelling exactly as declared, since the check compares each
     * field only with itself, never with other keys.
     */
    public static final String SYNCSOPE_ID_ERROR_1 = "SYNCSOPE_ID_ERROR_1";
    public static final String ADAPATER_MANAGER_ERROR_1 = "ADAPATER_MANAGER_ERROR_1";
    public static final String ACK_ERROR_1 = "ACK_ERROR_1";
    public static final String INTERUPTINPUTOP_ERROR_1 = "INTERUPTINPUTOP_ERROR_1";
    public static final String NO_ADAPTER_ID_ERROR_1 = "NO_ADAPTER_ID_ERROR_1";
    public static final String ACTION_QUEUE_NOT_FOUND = "ACTION_QUEUE_NOT_FOUND";

    public static final String PARAMS_ERROR_1 = "PARAMS_ERROR_1";
    public static final String TASK_EXISTS_EXCEPTION_1 = "TASK_EXISTS_EXCEPTION_1";
    public static final String TASK_DEADLOCK_EXCEPTION_1 = "TASK_DEADLOCK_EXCEPTION_1";
    public static final String TASK_OBJECT_NOT_FOUND_1 = "TASK_OBJECT_NOT_FOUND_1";
    public static final String BOOTSTATE_ERROR_1 = "BOOTSTATE_ERROR_1";
    public static final String FILES_NOT_FOUND_ERROR = "FILES_NOT_FOUND_ERROR";

    // System Manager
    public static final String SYSMGR_INIT_ERROR_1 = "SYSMGR_INIT_ERROR_1";
    /**
     * JAVA_VM_VERSION_MSG_1 and the WARNING_MSG_2 key below differ in more than their suffix. Each
     * is validated on its own, so no relationship between the two is enforced here.
     */
    public static final String JAVA_VM_VERSION_MSG_1 = "JAVA_VM_VERSION_MSG_1";
    public static final String JAVA_VM_VERSION_WARNING_MSG_2 = "JAVA_VM_VERSION_WARNING_MSG_2";

    // ObjectCache
    public static final String OC_START_CHECK_POINT = "OC_START_CHECK_POINT";
    public static final String OC_FINISH_CHECK_POINT_1 = "OC_FINISH_CHECK_POINT_1";
    public static final String OC_CHECK_POINT_FAILED_1 = "OC_CHECK_POINT_FAILED_1";
    public static final String OC_DELETING_DATABASE_LOG_1 = "OC_DELETING_DATABASE_LOG_1";
    public static final String OC_DELETING_DATABASE_LOG_FAILED_1 =
            "OC_DELETING_DATABASE_LOG_FAILED_1";
    public static final String OC_OPENING_ENV = "OC_OPENING_ENV";
    public static final String OC_OPENING_ENV_FAILED_1 = "OC_OPENING_ENV_FAILED_1";
    /**
     * Long identifiers are wrapped onto two lines, but the literal must still reproduce the whole
     * identifier, OC_ prefix included. The check has no length limit.
     */
    public static final String OC_OPENING_ENV_FATAL_RECOVERY_FAILED_1 =
            "OC_OPENING_ENV_FATAL_RECOVERY_FAILED_1";
    public static final String OC_OPENING_ENV_FATAL_RECOVER_SUCCEEDED =
            "OC_OPENING_ENV_FATAL_RECOVER_SUCCEEDED";
    public static final String OC_CHECK_POINT_FAILED_AT_STARTUP_1 =
            "OC_CHECK_POINT_FAILED_AT_STARTUP_1";
    public static final String OC_ENV_OPENED = "OC_ENV_OPENED";
    public static final String OC_SHUTTING_DOWN_CHECK_POINT_THREAD =
            "OC_SHUTTING_DOWN_CHECK_POINT_THREAD";
    public static final String OC_CHECK_POINT_FAILED_AT_SHUTDOWN_1 =
            "OC_CHECK_POINT_FAILED_AT_SHUTDOWN_1";
    public static final String OC_CLOSING_DB_ENV = "OC_CLOSING_DB_ENV";
    public static final String OC_CLOSED_DB_ENV = "OC_CLOSED_DB_ENV";
    public static final String OC_ENV_CLOSE_FAILED_1 = "OC_ENV_CLOSE_FAILED_1";
    public static final String OC_SHUTTING_DOWN = "OC_SHUTTING_DOWN";
    public static final String OC_SHUT_DOWN = "OC_SHUT_DOWN";
    public static final String OC_STARTING_TRANSACTION = "OC_STARTING_TRANSACTION";
    public static final String OC_START_TRANSACTION_FAILED_1 = "OC_START_TRANSACTION_FAILED_1";
    public static final String OC_STARTED_TRANSACTION_2 = "OC_STARTED_TRANSACTION_2";
    public static final String OC_ROLLING_BACK_TRANSACTION_1 = "OC_ROLLING_BACK_TRANSACTION_1";
    public static final String OC_ROLLING_BACK_TRANSACTION_FAILED_2 =
            "OC_ROLLING_BACK_TRANSACTION_FAILED_2";
    public static final String OC_ROLLED_BACK_TRANSACTION_2 = "OC_ROLLED_BACK_TRANSACTION_2";
    public static final String OC_COMMITTING_TRANSACTION_1 = "OC_COMMITTING_TRANSACTION_1";
    public static final String OC_COMMIT_TRANSACTION_FAILED_2 = "OC_COMMIT_TRANSACTION_FAILED_2";
    public static final String OC_COMMITTED_TRANSACTION_2 = "OC_COMMITTED_TRANSACTION_2";
    public static final String OC_FAILED_TO_CLOSE_DB_1 = "OC_FAILED_TO_CLOSE_DB_1";
    public static final String OC_CLOSED_DB_CONNECTION_POOL = "OC_CLOSED_DB_CONNECTION_POOL";

    // Agent Framework
    public static final String AGENT_SHUTTING_DOWN = "AGENT_SHUTTING_DOWN";
    public static final String AGENT_SHUTDOWN_1 = "AGENT_SHUTDOWN_1";
    public static final String AGENT_SHUTDOWN_ABRUPTLY = "AGENT_SHUTDOWN_ABRUPTLY";
    public static final String TASK_CAUGHT_RUNTIME_EXCEPTION_4 =
            "TASK_CAUGHT_RUNTIME_EXCEPTION_4";
    /**
     * This key extends TASK_CAUGHT_RUNTIME_EXCEPTION_4 with an extra word before the suffix. They
     * are separate keys, and equals distinguishes them even though one value contains most of the
     * other.
     */
    public static final String TASK_CAUGHT_RUNTIME_EXCEPTION_CAUSE_4 =
            "TASK_CAUGHT_RUNTIME_EXCEPTION_CAUSE_4";

    // WatchDog
    public static final String WATCHDOG_STARTUP_ERROR_2 = "WATCHDOG_STARTUP_ERROR_2";
    /**
     * WATCHDOG_STARTUP_ERROR_2 above and this key differ only in suffix and are distinct keys.
     * Giving both fields the same identifier would not compile, and giving this one the other's
     * literal would fail the name check.
     */
    public static final String WATCHDOG_STARTUP_ERROR_3 =
            "WATCHDOG_STARTUP_ERROR_3";
    public static final String WATCHDOG_LIFECYCLE_SIGNAL_MSG_1 =
            "WATCHDOG_LIFECYCLE_SIGNAL_MSG_1";
    public static final String WATCHDOG_INVALID_MSG_1 = "WATCHDOG_INVALID_MSG_1";
    public static final String WATCHDOG_STOPPING_MSG_2 = "WATCHDOG_STOPPING_MSG_2";
    public static final String WATCHDOG_STARTING_MSG_2 = "WATCHDOG_STARTING_MSG_2";
    public static final String WATCHDOG_RECEIVED_KILL_MSG = "WATCHDOG_RECEIVED_KILL_MSG";
    public static final String WATCHDOG_WATCHLIST_EMPTY = "WATCHDOG_WATCHLIST_EMPTY";
    public static final String WATCHDOG_PROCESS_START_ERROR_2 =
            "WATCHDOG_PROCESS_START_ERROR_2";
    public static final String WATCHDOG_REGSISTERED_PROCESS_1 =
            "WATCHDOG_REGSISTERED_PROCESS_1";
    public static final String WATCHDOG_INVALID_LIFCYCLE_SIGNAL_1 =
            "WATCHDOG_INVALID_LIFCYCLE_SIGNAL_1";
    public static final String WATCHDOG_PROCESS_CMD_2 = "WATCHDOG_PROCESS_CMD_2";

    // System Manager messages
    public static final String SYS_MGR_ABORTING_REFRESH_OPERATION_2 =
            "SYS_MGR_ABORTING_REFRESH_OPERATION_2";
    /**
     * The SYS_MGR_ prefix is part of each identifier and value. SYSMGR_INIT_ERROR_1 earlier uses a
     * different prefix and is a separate key, so referring to the field rather than retyping the
     * string keeps callers tied to the exact spelling.
     */
    public static final String SYS_MGR_ACTIVE_CONFIG_NAME_1 =
            "SYS_MGR_ACTIVE_CONFIG_NAME_1";
    public static final String SYS_MGR_BUILDING_CONFIGURATION_FOR_CONNECTOR_1 =
            "SYS_MGR_BUILDING_CONFIGURATION_FOR_CONNECTOR_1";
    public static final String SYS_MGR_BUILT_CONFIGURATION_FOR_CONNECTOR_2 =
            "SYS_MGR_BUILT_CONFIGURATION_FOR_CONNECTOR_2";
    public static final String SYS_MGR_CANNOT_PROCESS_REFRESH_OPERATION_1 =
            "SYS_MGR_CANNOT_PROCESS_REFRESH_OPERATION_1";
    public static final String SYS_MGR_CANNOT_START_CONNECTOR_BECAUSE_NOT_READY_2 =
            "SYS_MGR_CANNOT_START_CONNECTOR_BECAUSE_NOT_READY_2";
    public static final String SYS_MGR_CANNOT_START_CONNECTOR_BEING_CONFIGURED_1 =
            "SYS_MGR_CANNOT_START_CONNECTOR_BEING_CONFIGURED_1";
    public static final String SYS_MGR_CANNOT_START_UNINSTALLED_CONNECTOR_1 =
            "SYS_MGR_CANNOT_START_UNINSTALLED_CONNECTOR_1";
    public static final String SYS_MGR_CHECKING_CONNECTOR_HEALTH_FAILED_2 =
            "SYS_MGR_CHECKING_CONNECTOR_HEALTH_FAILED_2";
    public static final String SYS_MGR_CHECKING_CONNECTOR_STATUS_FAILED_2 =
            "SYS_MGR_CHECKING_CONNECTOR_STATUS_FAILED_2";
    public static final String SYS_MGR_COMPLETED_REFRESH_REQUEST_1 =
            "SYS_MGR_COMPLETED_REFRESH_REQUEST_1";
    public static final String SYS_MGR_CONFIGURATION_DOES_NOT_EXIST_1 =
            "SYS_MGR_CONFIGURATION_DOES_NOT_EXIST_1";
    public static final String SYS_MGR_CONFIG_REQUEST_BAD_ID_1 =
            "SYS_MGR_CONFIG_REQUEST_BAD_ID_1";
    public static final String SYS_MGR_CONNECTED_TO_CONFIG_REGISTRY =
            "SYS_MGR_CONNECTED_TO_CONFIG_REGISTRY";
    public static final String SYS_MGR_CONNECTOR_ACKED_CONFIG_MSG_2 =
            "SYS_MGR_CONNECTOR_ACKED_CONFIG_MSG_2";
    public static final String SYS_MGR_CONNECTOR_CONFIG_ACK_BAD_ID_1 =
            "SYS_MGR_CONNECTOR_CONFIG_ACK_BAD_ID_1";
    public static final String SYS_MGR_CONNECTOR_CONFIG_ACK_FAILED_2 =
            "SYS_MGR_CONNECTOR_CONFIG_ACK_FAILED_2";
    public static final String SYS_MGR_CONNECTOR_CONFIG_REQUEST_FAILED_2 =
            "SYS_MGR_CONNECTOR_CONFIG_REQUEST_FAILED_2";
    public static final String SYS_MGR_CONNECTOR_ID_LIST_1 =
            "SYS_MGR_CONNECTOR_ID_LIST_1";
    public static final String SYS_MGR_CONNECTOR_IN_STATE_2 =
            "SYS_MGR_CONNECTOR_IN_STATE_2";
    public static final String SYS_MGR_CONNECTOR_NONRESPONSIVE_2 =
            "SYS_MGR_CONNECTOR_NONRESPONSIVE_2";
    public static final String SYS_MGR_CONNECTOR_NEVER_RESPONDED_1 =
            "SYS_MGR_CONNECTOR_NEVER_RESPONDED_1";
    public static final String SYS_MGR_CONNECTOR_RESET_1 = "SYS_MGR_CONNECTOR_RESET_1";
    public static final String SYS_MGR_CONNECTOR_RESET_ACK_BAD_ID_1 =
            "SYS_MGR_CONNECTOR_RESET_ACK_BAD_ID_1";
    public static final String SYS_MGR_CONNECTOR_RESET_ACK_FAILED_2 =
            "SYS_MGR_CONNECTOR_RESET_ACK_FAILED_2";
    public static final String SYS_MGR_CONNECTOR_RESET_ACK_IGNORED_3 =
            "SYS_MGR_CONNECTOR_RESET_ACK_IGNORED_3";
    public static final String SYS_MGR_CONNECTOR_START_SYNC_FAILED_2 =
            "SYS_MGR_CONNECTOR_START_SYNC_FAILED_2";
    public static final String SYS_MGR_CONNECTOR_STATUS_BAD_ID_1 =
            "SYS_MGR_CONNECTOR_STATUS_BAD_ID_1";
    public static final String SYS_MGR_CONNECTOR_STATUS_FAILED_2 =
            "SYS_MGR_CONNECTOR_STATUS_FAILED_2";
    public static final String SYS_MGR_CONNECTOR_STATUS_NULL_1 =
            "SYS_MGR_CONNECTOR_STATUS_NULL_1";
    public static final String SYS_MGR_CONNECTOR_STOP_SYNC_FAILED_2 =
            "SYS_MGR_CONNECTOR_STOP_SYNC_FAILED_2";
    public static final String SYS_MGR_CONSOLE_REQUEST_NEW_CONNECTOR_CONFIG_1 =
            "SYS_MGR_CONSOLE_REQUEST_NEW_CONNECTOR_CONFIG_1";
    public static final String SYS_MGR_CONSOLE_REQUEST_NEW_CONNECTOR_CONFIG_COMPLETED_1 =
            "SYS_MGR_CONSOLE_REQUEST_NEW_CONNECTOR_CONFIG_COMPLETED_1";
    public static final String SYS_MGR_CONSOLE_REQUEST_NEW_CONNECTOR_CONFIG_PENDING_1 =
            "SYS_MGR_CONSOLE_REQUEST_NEW_CONNECTOR_CONFIG_PENDING_1";
    public static final String SYS_MGR_CONSOLE_REQUEST_START_SYNC_1 =
            "SYS_MGR_CONSOLE_REQUEST_START_SYNC_1";
    public static final String SYS_MGR_CONSOLE_REQUEST_START_SYNC_COMPLETED_1 =
            "SYS_MGR_CONSOLE_REQUEST_START_SYNC_COMPLETED_1";
    public static final String SYS_MGR_CONSOLE_REQUEST_START_SYNC_PENDING_1 =
            "SYS_MGR_CONSOLE_REQUEST_START_SYNC_PENDING_1";
    public static final String SYS_MGR_CONSOLE_REQUEST_STOP_SYNC_1 =
            "SYS_MGR_CONSOLE_REQUEST_STOP_SYNC_1";
    public static final String SYS_MGR_CONSOLE_REQUEST_STOP_SYNC_COMPLETED_1 =
            "SYS_MGR_CONSOLE_REQUEST_STOP_SYNC_COMPLETED_1";
    public static final String SYS_MGR_CONSOLE_REQUEST_STOP_SYNC_PENDING_1 =
            "SYS_MGR_CONSOLE_REQUEST_STOP_SYNC_PENDING_1";
    public static final String SYS_MGR_COULD_NOT_CONSTRUCT_LOG_PATH_3 =
            "SYS_MGR_COULD_NOT_CONSTRUCT_LOG_PATH_3";
    public static final String SYS_MGR_COULD_NOT_GET_CENTRAL_LOGGER_CONFIG_1 =
            "SYS_MGR_COULD_NOT_GET_CENTRAL_LOGGER_CONFIG_1";
    public static final String SYS_MGR_COULD_NOT_GET_CONNECTOR_INFO_1 =
            "SYS_MGR_COULD_NOT_GET_CONNECTOR_INFO_1";
    public static final String SYS_MGR_COULD_NOT_READ_STATUS_FOR_CONNECTOR_2 =
            "SYS_MGR_COULD_NOT_READ_STATUS_FOR_CONNECTOR_2";
    public static final String SYS_MGR_COULD_NOT_SEND_RESET_1 =
            "SYS_MGR_COULD_NOT_SEND_RESET_1";
    public static final String SYS_MGR_COULD_NOT_SET_STATE_FOR_CONNECTOR_2 =
            "SYS_MGR_COULD_NOT_SET_STATE_FOR_CONNECTOR_2";
    public static final String SYS_MGR_FAILED_CONNECTING_TO_MQ_1 =
            "SYS_MGR_FAILED_CONNECTING_TO_MQ_1";
    public static final String SYS_MGR_FAILED_MIGRATING_TO_NEW_CONFIG_1 =
            "SYS_MGR_FAILED_MIGRATING_TO_NEW_CONFIG_1";
    public static final String SYS_MGR_FAILED_TO_CLEANLY_ABORT_REFRESH_OPERATION_2 =
            "SYS_MGR_FAILED_TO_CLEANLY_ABORT_REFRESH_OPERATION_2";
    public static final String SYS_MGR_FAILED_TO_CONNECT_TO_CONFIG_REGISTRY_1 =
            "SYS_MGR_FAILED_TO_CONNECT_TO_CONFIG_REGISTRY_1";
    /**
     * SYS_MGR_FAILED_CONNECTING_TO_MQ_1, this key and SYS_MGR_FAILED_WHEN_CONNECTING_TO_MQ_1 are
     * three separate keys with separate values. The check never compares keys with one another, so
     * similar wording across them is allowed.
     */
    public static final String SYS_MGR_FAILED_TO_CONNECT_TO_MQ_1 =
            "SYS_MGR_FAILED_TO_CONNECT_TO_MQ_1";
    public static final String SYS_MGR_FAILED_TO_CONNECT_TO_REGISTRY_1 =
            "SYS_MGR_FAILED_TO_CONNECT_TO_REGISTRY_1";
    public static final String SYS_MGR_FAILED_TO_SEND_CONFIG_TO_CONNECTOR_1 =
            "SYS_MGR_FAILED_TO_SEND_CONFIG_TO_CONNECTOR_1";
    public static final String SYS_MGR_FAILED_TO_SEND_CONSOLE_ACK_1 =
            "SYS_MGR_FAILED_TO_SEND_CONSOLE_ACK_1";
    public static final String SYS_MGR_FAILED_TO_SEND_MQ_MESSAGE_1 =
            "SYS_MGR_FAILED_TO_SEND_MQ_MESSAGE_1";
    public static final String SYS_MGR_FAILED_TO_START_CONNECTORS_2 =
            "SYS_MGR_FAILED_TO_START_CONNECTORS_2";
    public static final String SYS_MGR_FAILED_TO_START_PROCESS_1 =
            "SYS_MGR_FAILED_TO_START_PROCESS_1";
    public static final String SYS_MGR_FAILED_TO_START_SYNCHRONIZATION =
            "SYS_MGR_FAILED_TO_START_SYNCHRONIZATION";
    public static final String SYS_MGR_FAILED_TO_STOP_CONNECTORS_2 =
            "SYS_MGR_FAILED_TO_STOP_CONNECTORS_2";
    public static final String SYS_MGR_FAILED_TO_STOP_CONNECTOR_1 =
            "SYS_MGR_FAILED_TO_STOP_CONNECTOR_1";
    public static final String SYS_MGR_FAILED_TO_UPDATE_SYNC_STATE_1 =
            "SYS_MGR_FAILED_TO_UPDATE_SYNC_STATE_1";
    public static final String SYS_MGR_FAILED_WHEN_CONNECTING_TO_MQ_1 =
            "SYS_MGR_FAILED_WHEN_CONNECTING_TO_MQ_1";
    public static final String SYS_MGR_LOST_CONNECTION_TO_REGISTRY =
            "SYS_MGR_LOST_CONNECTION_TO_REGISTRY";
    public static final String SYS_MGR_NO_CENTRAL_LOGGER_ID =
            "SYS_MGR_NO_CENTRAL_LOGGER_ID";
    public static final String SYS_MGR_POPULATING_CONNECTOR_LIST_1 =
            "SYS_MGR_POPULATING_CONNECTOR_LIST_1";
    public static final String SYS_MGR_PROCESSING_START_REFRESH_REQUEST_1 =
            "SYS_MGR_PROCESSING_START_REFRESH_REQUEST_1";
    public static final String SYS_MGR_READING_ACTIVE_CONFIG =
            "SYS_MGR_READING_ACTIVE_CONFIG";
    public static final String SYS_MGR_READING_CONFIGURATION_FAILED_1 =
            "SYS_MGR_READING_CONFIGURATION_FAILED_1";
    public static final String SYS_MGR_READING_CONNECTOR_CONFIG_FAILED_1 =
            "SYS_MGR_READING_CONNECTOR_CONFIG_FAILED_1";
    public static final String SYS_MGR_READING_SYSTEM_MANAGER_CONFIGURATION_1 =
            "SYS_MGR_READING_SYSTEM_MANAGER_CONFIGURATION_1";
    public static final String SYS_MGR_READ_ACTIVE_CONFIG =
            "SYS_MGR_READ_ACTIVE_CONFIG";
    public static final String SYS_MGR_REFRESH_OPERATION_COMPLETED_1 =
            "SYS_MGR_REFRESH_OPERATION_COMPLETED_1";
    public static final String SYS_MGR_REFRESH_OPERATION_FAILED_1 =
            "SYS_MGR_REFRESH_OPERATION_FAILED_1";
    public static final String SYS_MGR_REFRESH_OPERATION_FAILED_BECAUSE_CONNECTOR_RESET_1 =
            "SYS_MGR_REFRESH_OPERATION_FAILED_BECAUSE_CONNECTOR_RESET_1";
    public static final String SYS_MGR_REFRESH_OPERATION_HAS_COMPLETED_2 =
            "SYS_MGR_REFRESH_OPERATION_HAS_COMPLETED_2";
    public static final String SYS_MGR_REFRESH_REQUEST_ALREADY_PENDING_1 =
            "SYS_MGR_REFRESH_REQUEST_ALREADY_PENDING_1";
    public static final String SYS_MGR_RUNTIME_EXCEPTION =
            "SYS_MGR_RUNTIME_EXCEPTION";
    public static final String SYS_MGR_SENDING_CENTRAL_LOGGER_CONFIG =
            "SYS_MGR_SENDING_CENTRAL_LOGGER_CONFIG";
    public static final String SYS_MGR_SENDING_CONNECTOR_LOGGING_CONFIG_FAILED_2 =
            "SYS_MGR_SENDING_CONNECTOR_LOGGING_CONFIG_FAILED_2";
    public static final String SYS_MGR_SENDING_CONNECTOR_STATUS_REQUEST_FAILED_2 =
            "SYS_MGR_SENDING_CONNECTOR_STATUS_REQUEST_FAILED_2";
    public static final String SYS_MGR_SENDING_CONSOLE_ACK_1 =
            "SYS_MGR_SENDING_CONSOLE_ACK_1";
    public static final String SYS_MGR_SENDING_LOGGER_CONFIGURATION_TO_CONNECTOR_1 =
            "SYS_MGR_SENDING_LOGGER_CONFIGURATION_TO_CONNECTOR_1";
    public static final String SYS_MGR_SENDING_REST_TO_CONNECTOR_1 =
            "SYS_MGR_SENDING_REST_TO_CONNECTOR_1";
    public static final String SYS_MGR_SENDING_STATUS_REQUEST_TO_CONNECTOR_1 =
            "SYS_MGR_SENDING_STATUS_REQUEST_TO_CONNECTOR_1";
    public static final String SYS_MGR_SEND_CENTRAL_LOGGER_CONFIG_FAILED =
            "SYS_MGR_SEND_CENTRAL_LOGGER_CONFIG_FAILED";
    public static final String SYS_MGR_SEND_CENTRAL_LOGGER_CONFIG_FAILED_BECAUSE_1 =
            "SYS_MGR_SEND_CENTRAL_LOGGER_CONFIG_FAILED_BECAUSE_1";
    public static final String SYS_MGR_SENT_CONFIG_TO_CONNECTOR_1 =
            "SYS_MGR_SENT_CONFIG_TO_CONNECTOR_1";
    public static final String SYS_MGR_SENT_CONSOLE_ACK_1 =
            "SYS_MGR_SENT_CONSOLE_ACK_1";
    public static final String SYS_MGR_SENT_LOGGER_CONFIGURATION_TO_CONNECTOR_1 =
            "SYS_MGR_SENT_LOGGER_CONFIGURATION_TO_CONNECTOR_1";
    public static final String SYS_MGR_SENT_RESET_TO_CONNECTOR_2 =
            "SYS_MGR_SENT_RESET_TO_CONNECTOR_2";
    public static final String SYS_MGR_SENT_STATUS_REQUEST_TO_CONNECTOR_1 =
            "SYS_MGR_SENT_STATUS_REQUEST_TO_CONNECTOR_1";
    public static final String SYS_MGR_SHUTTING_DOWN =
            "SYS_MGR_SHUTTING_DOWN";
    public static final String SYS_MGR_STARTED_ALL_REQUESTED_CONNECTORS_1 =
            "SYS_MGR_STARTED_ALL_REQUESTED_CONNECTORS_1";
    public static final String SYS_MGR_STARTING_CONNECTOR_SYNCHRONIZATION =
            "SYS_MGR_STARTING_CONNECTOR_SYNCHRONIZATION";
    public static final String SYS_MGR_STOPPED_ALL_REQUESTED_CONNECTORS_1 =
            "SYS_MGR_STOPPED_ALL_REQUESTED_CONNECTORS_1";
    public static final String SYS_MGR_STOPPED_CONNECTOR_1 =
            "SYS_MGR_STOPPED_CONNECTOR_1";
    public static final String SYS_MGR_STOPPING_CONNECTOR_1 =
            "SYS_MGR_STOPPING_CONNECTOR_1";
    public static final String SYS_MGR_STOPPING_CONNECTOR_SYNCHRONIZATION =
            "SYS_MGR_STOPPING_CONNECTOR_SYNCHRONIZATION";
    public static final String SYS_MGR_SUL_FILTER_IS_INVALID_1 =
            "SYS_MGR_SUL_FILTER_IS_INVALID_1";
    public static final String SYS_MGR_NO_CREDENTIALS_2 =
            "SYS_MGR_NO_CREDENTIALS_2";
    public static final String SYS_MGR_UNRECOGNIZED_CONNECTOR_CONFIG_ACK_2 =
            "SYS_MGR_UNRECOGNIZED_CONNECTOR_CONFIG_ACK_2";
    public static final String SYS_MGR_SKIPPING_REFRESH_OPERATION_1 =
            "SYS_MGR_SKIPPING_REFRESH_OPERATION_1";
    public static final String SYS_MGR_SKIPPING_REFRESH_OPERATION_ANOTHER_IS_ACTIVE_1 =
            "SYS_MGR_SKIPPING_REFRESH_OPERATION_ANOTHER_IS_ACTIVE_1";
    public static final String SYS_MGR_CANNOT_CANCEL_REFRESH_OPERATION_1 =
            "SYS_MGR_CANNOT_CANCEL_REFRESH_OPERATION_1";
    public static final String SYS_MGR_SUBCOMP_NOT_REPORTED_STATUS_2 = "SYS_MGR_SUBCOMP_NOT_REPORTED_STATUS_2";

    // Central Logger messages
    public static final String CLOGGER_CLOSING_CENTRAL_LOGGER =
            "CLOGGER_CLOSING_CENTRAL_LOGGER";
    /**
     * Adding a key means adding one more public static final String with matching identifier and
     * literal. No list needs updating, because checkConstants finds fields through
     * getDeclaredFields.
     */
    public static final String CLOGGER_CLOSING_TOPIC_LOGGER_1 =
            "CLOGGER_CLOSING_TOPIC_LOGGER_1";
    public static final String CLOGGER_CREATED_TOPIC_LOGGER_1 =
            "CLOGGER_CREATED_TOPIC_LOGGER_1";
    public static final String CLOGGER_ESTABLISHED_MQ_CONNECTION =
            "CLOGGER_ESTABLISHED_MQ_CONNECTION";
    public static final String CLOGGER_FAILED_TO_CREATE_TOPIC_LOGGER_1 =
            "CLOGGER_FAILED_TO_CREATE_TOPIC_LOGGER_1";
    public static final String CLOGGER_FAILED_TO_GET_LOG_MSG_1 =
            "CLOGGER_FAILED_TO_GET_LOG_MSG_1";
    public static final String CLOGGER_FAILED_TO_LISTEN_TO_TOPIC_2 =
            "CLOGGER_FAILED_TO_LISTEN_TO_TOPIC_2";
    public static final String CLOGGER_LISTENING_TO_TOPIC_1 =
            "CLOGGER_LISTENING_TO_TOPIC_1";
    public static final String CLOGGER_LOST_MQ_CONNECTION_1 =
            "CLOGGER_LOST_MQ_CONNECTION_1";
    public static final String CLOGGER_NO_CENTRAL_LOGGER_CONFIG =
            "CLOGGER_NO_CENTRAL_LOGGER_CONFIG";
    public static final String CLOGGER_READ_ALL_CONFIG_FAILED_2 =
            "CLOGGER_READ_ALL_CONFIG_FAILED_2";
    public static final String CLOGGER_READ_CONFIG_FAILED =
            "CLOGGER_READ_CONFIG_FAILED";
    public static final String CLOGGER_READ_CONFIG_FILE_FAILED_1 =
            "CLOGGER_READ_CONFIG_FILE_FAILED_1";
    public static final String CLOGGER_RECEIVED_NEW_CONFIG =
            "CLOGGER_RECEIVED_NEW_CONFIG";
    public static final String CLOGGER_SENDING_CONFIG_REQUEST =
            "CLOGGER_SENDING_CONFIG_REQUEST";
    public static final String CLOGGER_SENDING_CONFIG_REQUEST_FAILED_1 =
            "CLOGGER_SENDING_CONFIG_REQUEST_FAILED_1";
    public static final String CLOGGER_SHUTDOWN_CENTRAL_LOGGER =
            "CLOGGER_SHUTDOWN_CENTRAL_LOGGER";
    public static final String CLOGGER_STARTING_CENTRAL_LOGGER =
            "CLOGGER_STARTING_CENTRAL_LOGGER";
    public static final String CLOGGER_STARTING_MQ_CONNECTION =
            "CLOGGER_STARTING_MQ_CONNECTION";
    public static final String CLOGGER_STARTING_MQ_CONNECTION_FAILED_1 =
            "CLOGGER_STARTING_MQ_CONNECTION_FAILED_1";
    public static final String CLOGGER_WRITE_CONFIG_FAILED_1 =
            "CLOGGER_WRITE_CONFIG_FAILED_1";
    public static final String CLOGGER_WRITING_NEW_CONFIG =
            "CLOGGER_WRITING_NEW_CONFIG";

    // UserLink messages
    public static final String USERLINK_ENTRY_ALREADY_LINKED_2 =
            "USERLINK_ENTRY_ALREADY_LINKED_2";
    public static final String USERLINK_ENTRY_FAILED_TO_LINK_1 =
            "USERLINK_ENTRY_FAILED_TO_LINK_1";
    public static final String USERLINK_ENTRY_MATCHED_3 =
            "USERLINK_ENTRY_MATCHED_3";
    public static final String USERLINK_ENTRY_MATCHED_NO_UPDATE_3 =
            "USERLINK_ENTRY_MATCHED_NO_UPDATE_3";
    public static final String USERLINK_ENTRY_MISSING_ATTR_VALUE_2 =
            "USERLINK_ENTRY_MISSING_ATTR_VALUE_2";
    public static final String USERLINK_ENTRY_NOT_IN_SUL_1 =
            "USERLINK_ENTRY_NOT_IN_SUL_1";
    public static final String USERLINK_ENTRY_NOT_IN_SUL_BEING_LINKED_4 =
            "USERLINK_ENTRY_NOT_IN_SUL_BEING_LINKED_4";
    public static final String USERLINK_SENDING_SOURCE_ENTRY_1 =
            "USERLINK_SENDING_SOURCE_ENTRY_1";
    public static final String USERLINK_OUTBOUND_SENTINEL_ACTION_SUL_1 =
            "USERLINK_OUTBOUND_SENTINEL_ACTION_SUL_1";
    public static final String USERLINK_INBOUND_SENTINEL_ACTION_SUL_1 =
            "USERLINK_INBOUND_SENTINEL_ACTION_SUL_1";
    public static final String USERLINK_CREATING_NEW_USER_ENTRY_NO_UPDATE_1 =
            "USERLINK_CREATING_NEW_USER_ENTRY_NO_UPDATE_1";
    public static final String USERLINK_CREATED_NEW_USER_ENTRY_1 =
            "USERLINK_CREATED_NEW_USER_ENTRY_1";
    public static final String USERLINK_FAILED_CREATE_NEW_USER_ENTRY_1 =
            "USERLINK_FAILED_CREATE_NEW_USER_ENTRY_1";
    public static final String USERLINK_NO_MATCH_FOUND_1 = "USERLINK_NO_MATCH_FOUND_1";
    public static final String USERLINK_MODIFYING_ENTRY_2 = "USERLINK_MODIFYING_ENTRY_2";
    public static final String USERLINK_MODIFYING_ENTRY_NO_UPDATE_2 =
            "USERLINK_MODIFYING_ENTRY_NO_UPDATE_2";
    public static final String USERLINK_USER_IN_SYNC_1 = "USERLINK_USER_IN_SYNC_1";
    public static final String USERLINK_DELETING_USER_ENTRY_NO_UPDATE_1 =
            "USERLINK_DELETING_USER_ENTRY_NO_UPDATE_1";
    public static final String USERLINK_DELETE_USER_ENTRY_1 =
            "USERLINK_DELETE_USER_ENTRY_1";
    public static final String USERLINK_FAILED_DELETE_USER_ENTRY_1 =
            "USERLINK_FAILED_DELETE_USER_ENTRY_1";
    public static final String USERLINK_ENTRY_FAILED_TO_LINK_BUT_MATCHED_IN_NO_SUL_1 =
            "USERLINK_ENTRY_FAILED_TO_LINK_BUT_MATCHED_IN_NO_SUL_1";
    public static final String USERLINK_ENTRY_FAILED_TO_LINK_BUT_MATCHED_IN_OTHER_SUL_2 =
            "USERLINK_ENTRY_FAILED_TO_LINK_BUT_MATCHED_IN_OTHER_SUL_2";
    public static final String USERLINK_ENTRY_FAILED_TO_LINK_BUT_MATCHED_MULTIPLE_USERS_3 =
            "USERLINK_ENTRY_FAILED_TO_LINK_BUT_MATCHED_MULTIPLE_USERS_3";
    public static final String USERLINK_INBOUND_UPDATING_OBJECT_CACHE_1 =
            "USERLINK_INBOUND_UPDATING_OBJECT_CACHE_1";

    // DSAccessor messages
    public static final String DS_ACCESSOR_STATEMANAGER_STATEFILE_OPEN_SUCCESS =
            "DS_ACCESSOR_STATEMANAGER_STATEFILE_OPEN_SUCCESS";
    /**
     * Keys in this block start with DS_ACCESSOR_. Changing the prefix of one requires changing its
     * literal too, and every reference to the old identifier elsewhere then stops compiling, which
     * helps locate its callers.
     */
    public static final String DS_ACCESSOR_STATEMANAGER_STATE_SAVED_SUCCESS_1 =
            "DS_ACCESSOR_STATEMANAGER_STATE_SAVED_SUCCESS_1";
    public static final String DS_ACCESSOR_STATEMANAGER_INIT_FAILED_2 =
            "DS_ACCESSOR_STATEMANAGER_INIT_FAILED_2";
    public static final String DS_ACCESSOR_STATEMANAGER_STATEFILE_CLOSE_FAIL =
            "DS_ACCESSOR_STATEMANAGER_STATEFILE_CLOSE_FAIL";
    public static final String DS_ACCESSOR_DATAATTRSET_EMPTY_1 =
            "DS_ACCESSOR_DATAATTRSET_EMPTY_1";
    public static final String DS_ACCESSOR_USER_CREATION_FAIL_3 =
            "DS_ACCESSOR_USER_CREATION_FAIL_3";
    public static final String DS_ACCESSOR_PASSWORD_VALIDATION_FAIL_1 =
            "DS_ACCESSOR_PASSWORD_VALIDATION_FAIL_1";
    public static final String DS_ACCESSOR_PASSWORD_VALIDATION_INVALID_PASSWORD_1 =
            "DS_ACCESSOR_PASSWORD_VALIDATION_INVALID_PASSWORD_1";
    public static final String DS_ACCESSOR_PASSWORD_VALIDATION_SUCCESS_1 =
            "DS_ACCESSOR_PASSWORD_VALIDATION_SUCCESS_1";
    public static final String DS_ACCESSOR_PASSWORD_VALIDATION_USER_INACTIVATED_1 =
            "DS_ACCESSOR_PASSWORD_VALIDATION_USER_INACTIVATED_1";
    public static final String DS_ACCESSOR_RETRY_INTERVAL_TOO_SMALL_1 =
            "DS_ACCESSOR_RETRY_INTERVAL_TOO_SMALL_1";
    public static final String DS_ACCESSOR_RESYNC_INTERVAL_TOO_SMALL_1 =
            "DS_ACCESSOR_RESYNC_INTERVAL_TOO_SMALL_1";
    public static final String DS_ACCESSOR_MISSING_CHANGENUMBER_1 =
            "DS_ACCESSOR_MISSING_CHANGENUMBER_1";
    public static final String DS_ACCESSOR_MISSING_RCL_ATTRIBUTE_1 =
            "DS_ACCESSOR_MISSING_RCL_ATTRIBUTE_1";
    public static final String DS_ACCESSOR_PWD_ATTR_DELETE_SUCCESS_1 =
            "DS_ACCESSOR_PWD_ATTR_DELETE_SUCCESS_1";
    public static final String DS_ACCESSOR_PWD_ATTR_DELETE_FAIL_3 =
            "DS_ACCESSOR_PWD_ATTR_DELETE_FAIL_3";
    public static final String DS_ACCESSOR_PWDLOOP_ATTR_DELETE_SUCCESS_1 =
            "DS_ACCESSOR_PWDLOOP_ATTR_DELETE_SUCCESS_1";
    public static final String DS_ACCESSOR_PWDLOOP_ATTR_DELETE_FAIL_3 =
            "DS_ACCESSOR_PWDLOOP_ATTR_DELETE_FAIL_3";
    public static final String DS_ACCESSOR_LOOP_ATTR_DELETE_SUCCESS_1 =
            "DS_ACCESSOR_LOOP_ATTR_DELETE_SUCCESS_1";
    public static final String DS_ACCESSOR_LOOP_ATTR_DELETE_FAIL_3 =
            "DS_ACCESSOR_LOOP_ATTR_DELETE_FAIL_3";
    public static final String DS_ACCESSOR_ENTRY_NOT_FOUND_3 =
            "DS_ACCESSOR_ENTRY_NOT_FOUND_3";
    public static final String DS_ACCESSOR_NEWRDN_ATTRIBUTE_MISSING_1 =
            "DS_ACCESSOR_NEWRDN_ATTRIBUTE_MISSING_1";
    public static final String DS_ACCESSOR_NEWRDN_ATTRIBUTE_EMPTY_1 =
            "DS_ACCESSOR_NEWRDN_ATTRIBUTE_EMPTY_1";
    public static final String DS_ACCESSOR_MULTIVALUED_RDN_FOUND_2 =
            "DS_ACCESSOR_MULTIVALUED_RDN_FOUND_2";
    public static final String DS_ACCESSOR_ROOTDSE_UNREADABLE_3 =
            "DS_ACCESSOR_ROOTDSE_UNREADABLE_3";
    public static final String DS_ACCESSOR_MISSING_RCL_ENTRIES_4 =
            "DS_ACCESSOR_MISSING_RCL_ENTRIES_4";
    public static final String DS_ACCESSOR_MISSING_RCL_ENTRY_1 =
            "DS_ACCESSOR_MISSING_RCL_ENTRY_1";
    public static final String DS_ACCESSOR_CHANGENUMBER_INVALID_FORMAT_2 =
            "DS_ACCESSOR_CHANGENUMBER_INVALID_FORMAT_2";
    /**
     * DS_ACCESSOR_CHANGENUMBER_INVALID_FORMAT_1 is declared after the _2 variant of the same name.
     * Suffixes need not appear in numeric order, and the two are separate keys.
     */
    public static final String DS_ACCESSOR_CHANGENUMBER_INVALID_FORMAT_1 =
            "DS_ACCESSOR_CHANGENUMBER_INVALID_FORMAT_1";
    public static final String DS_ACCESSOR_UNEXPECTED_REFERRAL_ROOTDSE_1 =
            "DS_ACCESSOR_UNEXPECTED_REFERRAL_ROOTDSE_1";
    public static final String DS_ACCESSOR_RCL_TRIMMED_2 =
            "DS_ACCESSOR_RCL_TRIMMED_2";
    public static final String DS_ACCESSOR_STATE_UPTODATE =
            "DS_ACCESSOR_STATE_UPTODATE";
    public static final String DS_ACCESSOR_UNEXPECTED_REFERRAL_UPDATE_2 =
            "DS_ACCESSOR_UNEXPECTED_REFERRAL_UPDATE_2";
    public static final String DS_ACCESSOR_CHANGENUMBER_ROLLOVER_DETECTED =
            "DS_ACCESSOR_CHANGENUMBER_ROLLOVER_DETECTED";
    public static final String DS_ACCESSOR_PASSWORD_NOT_UTF8_CLEAN_1 =
            "DS_ACCESSOR_PASSWORD_NOT_UTF8_CLEAN_1";
    public static final String DS_ACCESSOR_CHANGENUMBER_READING_FAILED_1 =
            "DS_ACCESSOR_CHANGENUMBER_READING_FAILED_1";
    public static final String DS_ACCESSOR_PLUGIN_CONFIGURE_FAILED_2 =
            "DS_ACCESSOR_PLUGIN_CONFIGURE_FAILED_2";
    public static final String DS_ACCESSOR_PLUGIN_START_FAILED_2 =
            "DS_ACCESSOR_PLUGIN_START_FAILED_2";
    public static final String DS_ACCESSOR_KEY_VERSION_MISMATCH_1 =
            "DS_ACCESSOR_KEY_VERSION_MISMATCH_1";

    // ADAccessor messages
    public static final String AD_ACCESSOR_CONSTRAINT_VIOLATION_2 =
            "AD_ACCESSOR_CONSTRAINT_VIOLATION_2";

    // LDAPAccessor messages
    public static final String LDAP_ACCESSOR_SEARCH_FAILED_1 =
            "LDAP_ACCESSOR_SEARCH_FAILED_1";
    public static final String LDAP_ACCESSOR_COULD_NOT_GET_INBOUND_CONNECTION =
            "LDAP_ACCESSOR_COULD_NOT_GET_INBOUND_CONNECTION";
    public static final String LDAP_ACCESSOR_COULD_NOT_GET_OUTBOUND_CONNECTION =
            "LDAP_ACCESSOR_COULD_NOT_GET_OUTBOUND_CONNECTION";
    public static final String LDAP_ACCESSOR_RETRIEVAL_FAILED_2 =
            "LDAP_ACCESSOR_RETRIEVAL_FAILED_2";
    public static final String LDAP_ACCESSOR_RETRIEVAL_FAILED_3 =
            "LDAP_ACCESSOR_RETRIEVAL_FAILED_3";

    public static final String LDAP_ACCESSOR_MODIFY_IRRELEVANT_2 =
            "LDAP_ACCESSOR_MODIFY_IRRELEVANT_2";
    public static final String LDAP_ACCESSOR_MODIFIED_USER_2 =
            "LDAP_ACCESSOR_MODIFIED_USER_2";
    public static final String LDAP_ACCESSOR_DELETED_USER_2 =
            "LDAP_ACCESSOR_DELETED_USER_2";
    public static final String LDAP_ACCESSOR_MODIFIED_RDN_2 =
            "LDAP_ACCESSOR_MODIFIED_RDN_2";
    public static final String LDAP_ACCESSOR_MISSING_CREATION_EXPRESSION_ATTR_2 =
            "LDAP_ACCESSOR_MISSING_CREATION_EXPRESSION_ATTR_2";
    public static final String LDAP_ACCESSOR_MULTI_VAL_ATTR_IN_CREATION_EXPRESSION_2 =
            "LDAP_ACCESSOR_MULTI_VAL_ATTR_IN_CREATION_EXPRESSION_2";
    public static final String LDAP_ACCESSOR_MULTI_VAL_ATTR_1 =
            "LDAP_ACCESSOR_MULTI_VAL_ATTR_1";

    // NTAccessor messages
    public static final String NT_ACCESSOR_LOADLIBRARY_FAILED =
            "NT_ACCESSOR_LOADLIBRARY_FAILED";
    public static final String NT_ACCESSOR_HCN_RETRIEVAL_FAILED_1 =
            "NT_ACCESSOR_HCN_RETRIEVAL_FAILED_1";
    public static final String NT_ACCESSOR_LCN_RETRIEVAL_FAILED_1 =
            "NT_ACCESSOR_LCN_RETRIEVAL_FAILED_1";
    public static final String NT_ACCESSOR_OBJECT2ACTION_CONVERSION_FAILED =
            "NT_ACCESSOR_OBJECT2ACTION_CONVERSION_FAILED";
    public static final String NT_ACCESSOR_INVALID_ACTION_2 =
            "NT_ACCESSOR_INVALID_ACTION_2";

    /**
     * ACCESSOR_SAINT_SETUP_FAIL_1 sits after the NT accessor group without that group's prefix.
     * Where a key is placed in the file has no bearing on its validation.
     */
    public static final String ACCESSOR_SAINT_SETUP_FAIL_1 =
            "ACCESSOR_SAINT_SETUP_FAIL_1";

    // LDAPConnectionManagerimpl messages
    public static final String LDAP_CONNECTION_MANAGER_INVALID_CREDENTIALS_2 =
            "LDAP_CONNECTION_MANAGER_INVALID_CREDENTIALS_2";
    public static final String LDAP_CONNECTION_MANAGER_NO_SUCH_OBJECT_3 =
            "LDAP_CONNECTION_MANAGER_NO_SUCH_OBJECT_3";
    public static final String LDAP_CONNECTION_MANAGER_ADMIN_LIMIT_EXCEEDED_2 =
            "LDAP_CONNECTION_MANAGER_ADMIN_LIMIT_EXCEEDED_2";
    public static final String LDAP_CONNECTION_MANAGER_SIZE_LIMIT_EXCEEDED_1 =
            "LDAP_CONNECTION_MANAGER_SIZE_LIMIT_EXCEEDED_1";
    public static final String LDAP_CONNECTION_MANAGER_TIME_LIMIT_EXCEEDED_1 =
            "LDAP_CONNECTION_MANAGER_TIME_LIMIT_EXCEEDED_1";
    public static final String LDAP_CONNECTION_MANAGER_LDAP_ERROR_5 =
            "LDAP_CONNECTION_MANAGER_LDAP_ERROR_5";
    public static final String LDAP_CONNECTION_MANAGER_NO_RETRY_SETTINGS =
            "LDAP_CONNECTION_MANAGER_NO_RETRY_SETTINGS";
    public static final String LDAP_CONNECTION_MANAGER_WAITING_FOR_SERVER_1 =
            "LDAP_CONNECTION_MANAGER_WAITING_FOR_SERVER_1";
    public static final String LDAP_CONNECTION_MANAGER_DISCONNECT_FAIL_1 =
            "LDAP_CONNECTION_MANAGER_DISCONNECT_FAIL_1";
    public static final String LDAP_CONNECTION_MANAGER_OPTIONS_SET_FAIL_1 =
            "LDAP_CONNECTION_MANAGER_OPTIONS_SET_FAIL_1";
    public static final String LDAP_CONNECTION_MANAGER_CONNECT_FAIL_1 =
            "LDAP_CONNECTION_MANAGER_CONNECT_FAIL_1";
    public static final String LDAP_CONNECTION_MANAGER_CONNECT_FAIL_3 =
            "LDAP_CONNECTION_MANAGER_CONNECT_FAIL_3";
    /**
     * CONNECT_FAIL keys with suffixes 1, 3 and 4 coexist here. Suffixes need not be consecutive,
     * since each key is checked only against its own identifier.
     */
    public static final String LDAP_CONNECTION_MANAGER_CONNECT_FAIL_4 =
            "LDAP_CONNECTION_MANAGER_CONNECT_FAIL_4";
    public static final String LDAP_CONNECTION_MANAGER_CONNECT_SUCCESS_1 =
            "LDAP_CONNECTION_MANAGER_CONNECT_SUCCESS_1";

    // SAINT messages
    public static final String SAINT_CONNECTION_FAILED_3 = "SAINT_CONNECTION_FAILED_3";

    // Crom Message
    public static final String CROM_ATTEMPTED_TO_DECRYPT_DURING_UNINSTALL =
            "CROM_ATTEMPTED_TO_DECRYPT_DURING_UNINSTALL";

    // Error when catching Core manager specific exception
    public static final String CONSOLE_CAUGHT_EXCEPTION_2 = "CONSOLE_CAUGHT_EXCEPTION_2";

    // True when assertions are disabled for this class
    private static final boolean assertionsOff = !LogMsgs.class.desiredAssertionStatus();

    /**
     * Validates that the message are valid.
     * Specifically, that all the resource bundle messages above match the corresponding resource bundle values
     */
    public static void validateMessages() {

        // The whole check is skipped unless Flags.DBG is true. When it is false, the method
        // returns without reading any field, whatever the assertion status.
        if (Flags.DBG) {
            // Both conditions short-circuit: with assertions disabled for LogMsgs, checkConstants
            // is never called, so its reflection cost and its stderr output occur only when
            // debugging with assertions enabled. Example: Flags.DBG true but the JVM started
            // without assertions enabled for this class gives assertionsOff true, and the method
            // returns at once. assertionsOff is read once at class initialization, so later
            // changes to assertion settings do not affect it.
            if (!assertionsOff && !checkConstants()) {
                // The failure surfaces as an AssertionError, an unchecked Error, so it passes
                // through callers that catch only Exception. This message does not name the faulty
                // field; checkConstants prints that to standard error before returning false.
                throw new AssertionError(
                        "The name of resource bundle keys must match their values.");
            }
        }
    }

    /**
     * Decides which declared fields count as keys: a field must be public, static and final, and
     * have declared type String. Example: TEST_MESSAGE_A meets all four and returns true, while
     * assertionsOff is private and boolean, so it fails the first test and returns false.
     */
    private static boolean isResourceKey(Field field) {

        // getModifiers returns the modifier bits as one int; the Modifier helpers below each test
        // a single bit of it.
        final int modifiers = field.getModifiers();

        // All three modifiers are required together. A public static String that lacked final
        // would be skipped and never checked, even if its value differed from its name.
        if (Modifier.isPublic(modifiers)
                &&
                Modifier.isStatic(modifiers)
                &&
                Modifier.isFinal(modifiers)) {

            // The declared type is used, not the runtime type of the value, so this decision is
            // made without reading the field. String.class.getName() is java.lang.String, so the
            // name comparison below accepts exactly String as the declared type.
            final Class fieldType = field.getType();

            // Return true if this field is of type String

            return
                    fieldType.getName().equals(String.class.getName());

        } else {

            // Any field missing one of the three modifiers lands here without its type being
            // examined.
            return false;

        }
    }

    /**
     * Walks every field declared by LogMsgs, filters them through isResourceKey, and compares each
     * key's value with its identifier. It returns true when every key matches, including when no
     * key exists. It returns false on the first mismatch or reflective failure, after printing
     * that field when Flags.DBG is true.
     */
    private static boolean checkConstants() {
        // Starts true so that an empty set of keys counts as valid; only a detected failure sets
        // it to false.
        boolean result = true;

        // getDeclaredFields includes private fields such as assertionsOff but not inherited ones.
        // The array comes back in no particular order, so when several mismatches exist, which one
        // is found first can vary.
        Field[] fields = LogMsgs.class.getDeclaredFields();

        // Index loop over the array fetched above; it may end early through the break below.
        for (int i = 0; i < fields.length; i++) {

            Field field = fields[i];

            // If this is a constant then check that the name is the same as the value.
            if (isResourceKey(field)) {
                // Initialised before the try so the error message below can still be built if
                // field.get throws before either variable is assigned.
                String fieldValue = "";
                String fieldName = "";

                // One flag collects the outcome of the comparison and of both reflective
                // exceptions, so the reporting below handles all three failure paths the same way.
                boolean invalidEntry = false;
                try {
                    // The null receiver works because the field is static. The cast cannot fail,
                    // since isResourceKey already required a declared type of String. The value
                    // must be non-null, because equals is called on it next, and a
                    // NullPointerException there is not caught by this try.
                    fieldValue = (String) field.get(null);
                    fieldName = field.getName();
                    // Exact, case-sensitive comparison. Example: a field USER_CREATED_1 holding
                    // USER_CREATED_1 leaves invalidEntry false, while the same field holding
                    // user_created_1 sets it true.
                    if (!fieldValue.equals(fieldName)) {
                        invalidEntry = true;
                    }
                } catch (IllegalArgumentException e) {
                    // Reflective failures count as mismatches, so a field that cannot be read
                    // fails validation instead of escaping the method as an exception.
                    invalidEntry = true;
                } catch (IllegalAccessException e) {
                    // Field.get throws this when access checks refuse the read; it is reported the
                    // same way as a value mismatch.
                    invalidEntry = true;
                }

                // Only the first invalid key is reported; the method does not collect a list of
                // all failures.
                if (invalidEntry) {
                    // This Flags.DBG test guards the printout on its own, separately from the gate
                    // in validateMessages.
                    if (Flags.DBG) {
                        System.err.println(
                                "Invalid " +
                                LogMsgs.class.getName() +
                                " resource bundle constant.  " +
                                "The field name " +
                                fieldName +
                                " does not match its value " +
                                fieldValue +
                                ".");
                    }

                    // Recording false here is what makes validateMessages throw its
                    // AssertionError.
                    result = false;

                    // Stops at the first failure, so later fields are not visited. Fixing one
                    // reported key may reveal another on the next run.
                    break;
                }
            }
        }

        // True only when the loop finished without a break, meaning every key field matched its
        // name.
        return result;
    }

    /**
     * private constructor to prevent anyone from instantiating this class.
     */
    private LogMsgs() {
    }

}
