/*
 * Defines a fixed set of error identifiers as a javax.print EnumSyntax subclass, each constant
 * built with a numeric code. At class initialization, reflection collects every public static
 * final ErrorID field and sorts the fields by code, failing on any repeated code. It then fills
 * the name and instance tables that EnumSyntax reads, and rewrites each instance's value to its
 * sorted position, so toString yields the field name. getLocalizedMessage uses that name as the
 * key into the ErrorID resource bundle and formats the result with MessageFormat. Other helpers
 * read raw bundle strings with a fallback, or map a name back to its constant through reflection.
 */
package com.sun.directory.wps.error;

import com.sun.directory.wps.flags.Flags;
import com.sun.directory.wps.logging.Logger;
import com.sun.directory.wps.logging.LoggerName;
import com.sun.directory.wps.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.text.MessageFormat;
import java.util.Comparator;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TreeSet;
import java.util.logging.Level;

import javax.print.attribute.EnumSyntax;

/**
 * EnumSyntax implements toString, hashCode and readResolve by indexing getStringTable and
 * getEnumValueTable with the value minus getOffset, which stays 0 here, so both tables must line
 * up exactly with the rewritten values.
 */
public final class ErrorID extends EnumSyntax {
    
    
    /**
     * Audit logger, written to only by getLocalizedMessage when it has no resource bundle.
     */
    private static Logger audit = Logger.getWPSLogger(LoggerName.AUDIT
            .getStringValue());
    
    /**
     * The constructor argument is a code used only during class initialization: populateTables
     * sorts by it, rejects repeats, then replaces it with the constant's sorted position.
     * TEE_NOT_EXECUTABLE holds the lowest code, 2, so afterwards getValue returns 0 and toString
     * returns its field name.
     */
    public final static ErrorID TEE_NOT_EXECUTABLE =
    new ErrorID(2);
    /**
     * Code 3 is the next lowest after 2, so this constant ends at position 1.
     * CROM_VISITING_BAD_TYPE_1 with 200 follows at position 2, because gaps between codes leave no
     * gaps between positions.
     */
    public final static ErrorID TEE_DISABLED =
    new ErrorID(3);
    public final static ErrorID CROM_VISITING_BAD_TYPE_1 =
    new ErrorID(200);
    public final static ErrorID CROM_OPERATION_NOT_SUPPORTED =
    new ErrorID(201);
    public final static ErrorID CROM_FACADE_EXCEPTION =
    new ErrorID(202);
    public final static ErrorID CROM_MANDATORY_VALUE_MISSING_2 =
    new ErrorID(203);
    public final static ErrorID CROM_INVALID_BEAN_IMPL_2 =
    new ErrorID(204);
    public final static ErrorID CROM_BACKEND_ERROR =
    new ErrorID(205);
    public final static ErrorID CROM_UNKNOWN_CONFIGURATION_NAME_1 =
    new ErrorID(206);
    public final static ErrorID CROM_MISSING_MAP_PARAMETER_1 =
    new ErrorID(207);
    public final static ErrorID CROM_INVALID_MAP_PARAMETER_2 =
    new ErrorID(208);
    public final static ErrorID CROM_INVALID_REGISTRY =
    new ErrorID(209);
    public final static ErrorID CROM_INVALID_ARGUMENT_2 =
    new ErrorID(210);
    public final static ErrorID CROM_INTERNAL_ERROR =
    new ErrorID(211);
    public final static ErrorID CROM_NOT_CONNECTED =
    new ErrorID(212);
    public final static ErrorID CROM_INVALID_ROOT_SUFFIX_1 =
    new ErrorID(213);
    public final static ErrorID CROM_UNKNOWN_USER_1 =
    new ErrorID(214);
    public final static ErrorID CROM_CONCURRENT_WRITE_1 =
    new ErrorID(215);
    public final static ErrorID CROM_REFLECTION_ERROR_1 =
    new ErrorID(216);
    public final static ErrorID CROM_CANNOT_RECONNECT =
    new ErrorID(217);
    public final static ErrorID CROM_INVALID_DEPLOYMENT_PASSWORD =
    new ErrorID(218);
    public final static ErrorID CROM_CONCURRENT_WRITE_2 =
    new ErrorID(219);
    public final static ErrorID CROM_INVALID_PASSWORD =
    new ErrorID(220);
    public final static ErrorID CROM_CHANGE_PASSWORD_FAILED_1 =
    new ErrorID(221);
    
    
    // All of the errors below are related to the idea of not finding an entry
    public final static ErrorID OBJECT_NOT_FOUND =
    new ErrorID(300);
    public final static ErrorID UNABLE_TO_RESOLVE_OBJECT_ID =
    new ErrorID(301);
    public final static ErrorID MULTIPLE_OBJECTS_FOUND =
    new ErrorID(302);
    
    
    
    // All of the errors below are related to the MQ client
    public final static ErrorID MQ_CLIENT_JMS_ERROR =
    new ErrorID(400);
    public final static ErrorID MQ_CLIENT_IO_ERROR =
    new ErrorID(401);
    public final static ErrorID MQ_CLIENT_INTERNAL_ERROR =
    new ErrorID(402);
    public final static ErrorID MQ_CLIENT_CONNECTION_CLOSED_1 =
    new ErrorID(403);
    public final static ErrorID MQ_CLIENT_MESSAGE_NOT_ENCRYPTED =
    new ErrorID(404);
    
    
    // All of the errors below are SAINT errors
    public final static ErrorID SAINT_ERROR_1 =
    new ErrorID(501);
    public final static ErrorID SAINT_MESSAGE_CORRUPTED =
    new ErrorID(502);
    public final static ErrorID SAINT_CLIENT_AUTH_FAILED =
    new ErrorID(503);
    public final static ErrorID SAINT_SUBCOMPONENT_ERROR_1 =
    new ErrorID(504);
    public final static ErrorID SAINT_NULL_REPLY_OBJECT =
    new ErrorID(505);
    public final static ErrorID SAINT_SSL_ERROR =
    new ErrorID(506);
    public final static ErrorID SAINT_SOCKET_ERROR =
    new ErrorID(507);
    
    
    // All of the errors below are related to the CMM component
    public final static ErrorID CMM_INT_OUT_OF_RANGE_3 =
    new ErrorID(3000);
    public final static ErrorID CMM_INVALID_CHARACTERS_2 =
    new ErrorID(3001);
    public final static ErrorID CMM_STRING_OUT_OF_RANGE_3 =
    new ErrorID(3002);
    public final static ErrorID CMM_ATTRIBUTES_ALREADY_MAPPED_4 =
    new ErrorID(3003);
    public final static ErrorID CMM_NULL_ARGUMENT =
    new ErrorID(3004);
    public final static ErrorID CMM_INVALID_STRUCTURE =
    new ErrorID(3005);
    public final static ErrorID CMM_DUPLICATE_DISPLAY_NAME_1 =
    new ErrorID(3006);
    public final static ErrorID CMM_SCHEMA_LOCATION_NOT_CONFIG_DIR =
    new ErrorID(3007);
    public final static ErrorID CMM_INVALID_FILTER_2 =
    new ErrorID(3008);
    public final static ErrorID CMM_NO_MORE_TEMP_OBJECTS =
    new ErrorID(3009);
    public final static ErrorID CMM_LDAP_EXCEPTION_2 =
    new ErrorID(3010);
    public final static ErrorID CMM_CHANGELOG_NOT_ENABLED_2 =
    new ErrorID(3011);
    public final static ErrorID CMM_UNKNOWN_MODEL_PROPERTY_2 =
    new ErrorID(3012);
    public final static ErrorID CMM_SCHEMA_LDAP_EXCEPTION_4 =
    new ErrorID(3013);
    public final static ErrorID CMM_SCHEMA_IMPORT_IO_EXCEPTION =
    new ErrorID(3014);
    public final static ErrorID CMM_MISSING_FIELDS_2 =
    new ErrorID(3015);
    public final static ErrorID CMM_MISSING_SUL =
    new ErrorID(3016);
    public final static ErrorID CMM_MISSING_SUN_DS =
    new ErrorID(3017);
    public final static ErrorID CMM_SUL_DS_MISMATCH =
    new ErrorID(3018);
    public final static ErrorID CMM_MISSING_WINDOWS_DS =
    new ErrorID(3019);
    public final static ErrorID CMM_AD_GLOBALS_MISMATCH =
    new ErrorID(3020);
    public final static ErrorID CMM_NT_GLOBALS_MISMATCH =
    new ErrorID(3021);
    public final static ErrorID CMM_AD_HOSTS_OOB_1 =
    new ErrorID(3022);
    public final static ErrorID CMM_DUPLICATE_SSDS_5 =
    new ErrorID(3023);
    public final static ErrorID CMM_NESTED_BASEDN_ERROR_8 =
    new ErrorID(3024);
    public final static ErrorID CMM_INVALID_HOSTNAME_1 =
    new ErrorID(3025);
    public final static ErrorID CMM_NT_HOSTS_OOB_1 =
    new ErrorID(3026);
    public final static ErrorID CMM_SUN_HOSTS_OOB_1 =
    new ErrorID(3027);
    public final static ErrorID CMM_SSDS_LINK_ERROR =
    new ErrorID(3028);
    public final static ErrorID CMM_AD_SCHEMA_FAILURE_2 =
    new ErrorID(3029);
    public final static ErrorID CMM_SUN_SCHEMA_FAILURE_2 =
    new ErrorID(3030);
    public final static ErrorID CMM_SSDS_LOCATION_ERROR_3 =
    new ErrorID(3031);
    public final static ErrorID CMM_WIN_GLOBALS_OC_SET_ERROR =
    new ErrorID(3032);
    public final static ErrorID CMM_AD_NT_TO_SUN_MAP_NOT_FOUND_2 =
    new ErrorID(3033);


    /**
     * No constant uses code 3034, so this one (3035) takes the position right after
     * CMM_AD_NT_TO_SUN_MAP_NOT_FOUND_2 (3033).
     */
    public final static ErrorID CMM_SUN_TO_AD_MAP_NOT_FOUND_2 =
    new ErrorID(3035);
    public final static ErrorID CMM_SUN_TO_NT_MAP_NOT_FOUND_2 =
    new ErrorID(3036);
    public final static ErrorID CMM_ERRORS_DURING_IMPORT =
    new ErrorID(3037);
    public final static ErrorID CMM_HOST_NOT_DNS_RESOLVABLE_1 =
    new ErrorID(3038);
    public final static ErrorID CMM_CANNOT_BIND_TO_HOST_1 =
    new ErrorID(3039);
    public final static ErrorID CMM_SSDS_CREATION_EXPRESSION_REQUIRED_1 =
    new ErrorID(3041);
    public final static ErrorID CMM_ILLEGAL_ATTR_IN_FILTER_3 =
    new ErrorID(3042);
    public final static ErrorID CMM_SSDS_CE_MUST_ENDWITH_LOCATION_2 =
    new ErrorID(3043);
    public final static ErrorID CMM_SSDS_ATTR_IN_CE_MUST_BE_MAPPED_2 =
    new ErrorID(3044);
    public final static ErrorID CMM_SSDS_ILLEGAL_RDN_IN_CREATION_EXPRESSION_2 =
    new ErrorID(3045);
    public final static ErrorID CMM_SSDS_MULTIPLE_SULS_1 =
    new ErrorID(3046);
    public final static ErrorID CMM_SSDS_NT_LOCATION_NOT_VALID_1 =
    new ErrorID(3047);
    public final static ErrorID CMM_SSDS_AD_SUN_LOCATION_REQUIRED_1 =
    new ErrorID(3048);
    public final static ErrorID CMM_SSDS_FILTER_CANT_CONTAIN_MEMBEROF_1 =
    new ErrorID(3049);
    public final static ErrorID CMM_VALID_SECURE_PORT_FOR_SSL_HOST_1 =
    new ErrorID(3050);
    public final static ErrorID CMM_SUL_REQUIRES_SUN_AND_WINDOWS_SSDS_1 =
    new ErrorID(3051);
    public final static ErrorID CMM_MISSING_SUN_GLOBALS =
    new ErrorID(3052);
    public final static ErrorID CMM_MISSING_AD_NT_GLOBALS =
    new ErrorID(3053);
    public final static ErrorID CMM_MAP_CONFLICT_5 =
    new ErrorID(3054);
    public final static ErrorID CMM_GLOBALS_MISSING_DIRECTORY_SOURCE_1 =
    new ErrorID(3055);
    
    
    public final static ErrorID CMM_SSDS_NO_SULS_1 =
    new ErrorID(3056);
    public final static ErrorID CMM_HOSTS_MUST_HAVE_SAME_SSL_OPTION =
    new ErrorID(3057);
    public final static ErrorID CMM_NT_HOST_HAS_CREDS =
    new ErrorID(3059);
    public final static ErrorID CMM_AD_HOST_HAS_NO_CREDS =
    new ErrorID(3060);
    public final static ErrorID CMM_DEFAULT_MAP_CONFLICT_4 =
    new ErrorID(3061);
    public final static ErrorID CMM_DIR_SIR_NON_UNIQUE_SIGNIFICANT_ORDER_1 =
    new ErrorID(3062);
    public final static ErrorID CMM_SUN_DIR_SRC_BAD_NUM_HOSTS_1 =
    new ErrorID(3063);
    public final static ErrorID CMM_DIR_SRC_SINGLE_HOST_HOS_1 =
    new ErrorID(3064);
    public final static ErrorID CMM_DIR_SRC_DOUBLE_HOSTS_HOS_1 =
    new ErrorID(3065);
    public final static ErrorID CMM_SUN_DIRECTORY_SOURCE_UNPREPARED_1 =
    new ErrorID(3066);
    
    
    
    public final static ErrorID CMM_SSDS_INDEX_CONFLICT_8 =
    new ErrorID(3068);
    public final static ErrorID CMM_DEFAULT_MAP_CONFLICT_1 =
    new ErrorID(3069);
    public final static ErrorID CMM_UNKNOWN_MODEL_1 =
    new ErrorID(3070);
    public final static ErrorID CMM_FLOW_CREATES_MISMATCH_1 =
    new ErrorID(3071);
    public final static ErrorID CMM_FLOW_MODIFIES_MISMATCH_1 =
    new ErrorID(3072);
    public final static ErrorID CMM_SSDS_REQUIRES_DS_AND_SSDS_PARENT_1 =
    new ErrorID(3073);
    public final static ErrorID CMM_INVALID_SUL_ID_1 =
    new ErrorID(3074);
    public final static ErrorID CMM_INVALID_LOG_LEVEL_1 =
    new ErrorID(3075);
    
    
    
    public final static ErrorID CMM_SSDS_CE_CONTAINS_UNKNOWN_ATTRIBUTE_2 =
    new ErrorID(3077);
    
    
    public final static ErrorID CMM_MISSING_WINDOWS_SIG_ATTR_1 =
    new ErrorID(3080);
    public final static ErrorID CMM_MISSING_SUN_SIG_ATTR_1 =
    new ErrorID(3081);
    public final static ErrorID CMM_CANNOT_CHECK_HOST_CREDS_AS_SSL_ON_1 =
    new ErrorID(3082);
    public final static ErrorID CMM_ATTRIBUTES_DEFAULT_MAPPED_2 =
    new ErrorID(3083);
    public final static ErrorID CMM_NT_GLOBS_INACTIVE =
    new ErrorID(3084);
    public final static ErrorID CMM_SUL_AD_MISMATCH =
    new ErrorID(3085);
    public final static ErrorID CMM_SUL_NT_MISMATCH =
    new ErrorID(3086);
    public final static ErrorID CMM_EQUIVALENT_BASEDN_FILTER_ERROR_3 =
    new ErrorID(3087);
    public final static ErrorID CMM_SUN_HOSTS_ARE_EQUAL_3 =
    new ErrorID(3088);
    
    public final static ErrorID CMM_ILLEGAL_LOCATION_2 =
    new ErrorID(3090);
    
    public final static ErrorID CMM_DS_PORT_SSL_OPTION_MISMATCH_1 =
    new ErrorID(3091);
    
    public final static ErrorID CMM_INVALID_NT_DOMAIN_NAME =
    new ErrorID(3092);
    
    public final static ErrorID CMM_LOCATION_IS_NOT_ON_HOST_4 =
    new ErrorID(3093);
    
    public final static ErrorID CMM_FLOW_DELETES_MISMATCH_1 =
    new ErrorID(3094);
    public final static ErrorID CMM_FLOW_DISABLES_MISMATCH_1 =
    new ErrorID(3095);
    
    public final static ErrorID CMM_FSMO_ROLE_OWNER_NOT_SELECTED_3 =
    new ErrorID(3096);
    
    public final static ErrorID CMM_COULD_NOT_DETERMINE_FSMO_ROLE_OWNER_1 =
    new ErrorID(3097);
    
    public final static ErrorID CMM_NO_PRIMARY_HOST_SELECTED =
    new ErrorID(3098);
    
    public final static ErrorID CMM_COULD_NOT_DETERMINE_FSMO_ROLE_OWNER_2 =
    new ErrorID(3099);
    
    public final static ErrorID CMM_INVALID_CREDENTIALS_FOR_HOST_1 =
    new ErrorID(3100);
    
    public final static ErrorID CMM_AD_SUN_HOSTS_ARE_EQUAL_4 =
    new ErrorID(3101);
    
    public final static ErrorID CMM_FLOW_DELETES_SET_FOR_NT =
    new ErrorID(3102);
    
    public final static ErrorID CMM_ATTRIBUTES_IN_CREATION_EXPRESSION_NOT_MAPPED_3 =
    new ErrorID(3103);
    
    public final static ErrorID CMM_DISABLES_MODE_NOT_SET =
    new ErrorID(3104);
    
    public final static ErrorID CMM_INVALID_DISABLE_MODE =
    new ErrorID(3105);
    
    
    public final static ErrorID CMM_NO_ENABLE_VALUES =
    new ErrorID(3106);
    
    public final static ErrorID CMM_NO_DISABLE_VALUES =
    new ErrorID(3107);
    
    public final static ErrorID CMM_ENABLE_VALUE_TO_SET_NOT_DETECTABLE =
    new ErrorID(3108);
    
    public final static ErrorID CMM_DISABLE_VALUE_TO_SET_NOT_DETECTABLE =
    new ErrorID(3109);
    
    public final static ErrorID CMM_ENABLE_AND_DISABLE_VALUE_CAN_NOT_BOTH_BE_NULL =
    new ErrorID(3110);
    
    
    public final static ErrorID CMM_SSDS_LOCATION_NOT_IN_NAMESPACE_2 =
    new ErrorID(3111);
    
    public final static ErrorID CMM_NETSCAPEROOT_MISSING_1 =
    new ErrorID(3112);
    
    
    
    
    // All of the errors below are related to the registry and installation
    public final static ErrorID REG_FAC_RUNTIME_ERROR =
    new ErrorID(700);
    public final static ErrorID REG_NO_ACTIVE_CONFIGURATION =
    new ErrorID(701);
    public final static ErrorID REG_RCL_NOT_ENABLED =
    new ErrorID(702);
    public final static ErrorID REG_LDAP_EXCEPTION_2 =
    new ErrorID(703);
    public final static ErrorID REG_RESOURCE_BUNDLE_ERROR =
    new ErrorID(704);
    public final static ErrorID REG_SCHEMA_FILE_READ_ERROR =
    new ErrorID(705);
    public final static ErrorID REG_SCHEMA_FILE_UPLOAD_ERROR =
    new ErrorID(706);
    public final static ErrorID REG_TEMPLATE_FILE_READ_ERROR =
    new ErrorID(707);
    public final static ErrorID REG_TEMPLATE_FILE_UPLOAD_ERROR =
    new ErrorID(708);
    public final static ErrorID REG_LDAP_EXCEPTION_1 =
    new ErrorID(709);
    public final static ErrorID REG_SYSMGR_CONSOLE_CLOGGER_CREATION_FAILURE =
    new ErrorID(710);
    public final static ErrorID INSTALL_WPS_DIR_DOES_NOT_EXIST =
    new ErrorID(711);
    public final static ErrorID INSTALL_DSPLUGIN_COPY_ERROR =
    new ErrorID(712);
    public final static ErrorID REG_FAILED_TO_CREATE_CREDS =
    new ErrorID(713);
    public final static ErrorID REG_SUNHOSTS_NOT_READY =
    new ErrorID(714);
    public final static ErrorID REG_SYNCSCOPE_NOT_UNDER_DATABASE =
    new ErrorID(715);
    public final static ErrorID REG_MISSING_CONNECTORUSER_IN_DB =
    new ErrorID(716);
    public final static ErrorID REG_NO_SYNC_SCOPE_DEFINED =
    new ErrorID(717);
    public final static ErrorID REG_ACTIVE_CONFIG_SAVE_FAILURE =
    new ErrorID(718);
    public final static ErrorID CERT_DATABASE_CREATION_FAILED =
    new ErrorID(719);
    public final static ErrorID INSTALL_MQ_CREDENTIAL_CREATE_FAILED =
    new ErrorID(720);
    public final static ErrorID INSTALL_DSPLUGIN_UPLOAD_FAILED =
    new ErrorID(721);
    public final static ErrorID INSTALL_ACCESSCONTROL_READ_ERROR =
    new ErrorID(722);
    public final static ErrorID INSTALL_ACCESSCONTROL_MODIFY_ERROR =
    new ErrorID(723);
    public final static ErrorID INSTALL_CONNUSER_PASSWORD_CHANGE_ERROR =
    new ErrorID(724);
    
    
    // All of the errors below are related to using an LDAP Filter and the translation of it
    public final static ErrorID UNSUPPORTED_LDAP_FILTER_EXPRESSION =
    new ErrorID(800);
    public final static ErrorID MALFORMED_LDAP_FILTER =
    new ErrorID(801);
    
    
    // All of the errors below are related to some part of reading, validating, or interpreting
    // an XML file
    public final static ErrorID XML_FILE_NOT_FOUND_1 =
    new ErrorID(900);
    public final static ErrorID XML_FILE_IO_READ_ERROR_2 =
    new ErrorID(901);
    public final static ErrorID XML_FILE_PARSE_ERROR_2 =
    new ErrorID(902);
    
    
    // All of the errors below are related to the command line and using the command line
    public final static ErrorID CLI_INVALID_DIRECTORY_SOURCE_NAME_2 =
    new ErrorID(1000);
    public final static ErrorID CLI_INVALID_USAGE_1 =
    new ErrorID(1001);
    public final static ErrorID CLI_REGISTRY_FACADE_EXCEPTION =
    new ErrorID(1002);
    public final static ErrorID CLI_CROM_MODEL_EXCEPTION =
    new ErrorID(1003);
    public final static ErrorID CLI_WPS_EXCEPTION_EXCEPTION =
    new ErrorID(1004);
    public final static ErrorID CLI_WPS_INVALID_ARGUMENT_VALUE_2 =
    new ErrorID(1005);
    public final static ErrorID CLI_WPS_REPEATED_ARGUMENT_1 =
    new ErrorID(1006);
    public final static ErrorID CLI_PSD_MISSING_VERSION_ATTRIBUTE_1 =
    new ErrorID(1007);
    public final static ErrorID CLI_PSD_DIRECTORY_VERSION_MISMATCH_1 =
    new ErrorID(1008);
    public final static ErrorID CLI_PSD_MISSING_ROOTDN_ATTRIBUTE_1 =
    new ErrorID(1009);
    public final static ErrorID CLI_PSD_ROOTDN_MISMATCH_1 =
    new ErrorID(1010);
    public final static ErrorID CLI_PSD_MISSING_CHANGELOG_ENABLE_PLUGIN_1 =
    new ErrorID(1012);
    public final static ErrorID CLI_PSD_SCHEMA_RESOURCE_NOT_FOUND_1 =
    new ErrorID(1013);
    public final static ErrorID CLI_PSD_SCHEMA_REPLICATION_TIMED_OUT_2 =
    new ErrorID(1014);
    public final static ErrorID CLI_PSW_SCHEMA_ATTR_MISSING_1 =
    new ErrorID(1015);
    public final static ErrorID CLI_PSD_SCHEMA_MISSING_FROM_FALLBACK_1 =
    new ErrorID(1016);
    public final static ErrorID CLI_PSD_SCHEMA_REPLICATION_FAILED_2 =
    new ErrorID(1017);
    public final static ErrorID CLI_PSD_MISSING_RESOURCE_KEY_1 =
    new ErrorID(1018);
    public final static ErrorID CLI_INVALID_SUL_ID_2 =
    new ErrorID(1019);
    public final static ErrorID CLI_WPS_INVALID_ARGUMENT_COMBINATION_2 =
    new ErrorID(1020);
    public final static ErrorID CLI_WPS_USER_LINK_INVALID_FILE_1 =
    new ErrorID(1021);
    public final static ErrorID CLI_PSD_INSTANCENAME_NOT_FOUND_1 =
    new ErrorID(1022);
    public final static ErrorID CLI_PSD_TASK_EXITCODE_NOT_FOUND_1 =
    new ErrorID(1023);
    public final static ErrorID CLI_PSD_SCHEMA_MISSING_FROM_PRIMARY_1 =
    new ErrorID(1024);
    public final static ErrorID CLI_PSD_CONNECTOR_USER_MISSING_1 =
    new ErrorID(1025);
    public final static ErrorID CLI_PSD_RCL_ACI_MISSING_1 =
    new ErrorID(1026);
    public final static ErrorID CLI_PSD_CONNECTOR_USER_ACI_MISSING_2 =
    new ErrorID(1027);
    public final static ErrorID CLI_PSD_EQUALITY_INDEX_MISSING_2 =
    new ErrorID(1028);
    public final static ErrorID CLI_PSD_IOEXCEPTION_1 =
    new ErrorID(1029);
    public final static ErrorID CLI_PSD_LDAPEXCEPTION_2 =
    new ErrorID(1030);
    public final static ErrorID CLI_PSD_BACKEND_NOT_FOUND_2 =
    new ErrorID(1031);
    public final static ErrorID CLI_PSD_NO_SSDS_RECEIVED =
    new ErrorID(1032);
    public final static ErrorID CLI_PSD_INVALID_USAGE_1 =
    new ErrorID(1033);
    
    
    public final static ErrorID CLI_PSD_IDENTICAL_HOSTS =
    new ErrorID(1034);
    public final static ErrorID CLI_PSD_DIRECTORY_VERSION_PRIMARY_OK =
    new ErrorID(1035);
    public final static ErrorID CLI_PSD_DIRECTORY_VERSION_FALLBACK_OK =
    new ErrorID(1036);
    public final static ErrorID CLI_PSD_DIRECTORY_MANAGER_CREDS_PRIMARY_OK =
    new ErrorID(1037);
    public final static ErrorID CLI_PSD_DIRECTORY_MANAGER_CREDS_FALLBACK_OK =
    new ErrorID(1038);
    public final static ErrorID CLI_PSD_RCL_ENABLED_PRIMARY_1 =
    new ErrorID(1039);
    public final static ErrorID CLI_PSD_RCL_OK =
    new ErrorID(1040);
    public final static ErrorID CLI_PSD_SCHEMA_ADDED =
    new ErrorID(1041);
    public final static ErrorID CLI_PSD_SCHEMA_PRESENT =
    new ErrorID(1042);
    public final static ErrorID CLI_PSD_CONNECTOR_USER_CREATED =
    new ErrorID(1043);
    public final static ErrorID CLI_PSD_CONNECTOR_USER_PRESENT =
    new ErrorID(1044);
    public final static ErrorID CLI_PSD_CHANGELOG_ACI_CREATED =
    new ErrorID(1045);
    /**
     * Positions follow codes, not declaration order. Code 1215 places this constant right after
     * DS_ACCESSOR_ENTRY_RETRIEVAL_EXCEPTION_2 (1214), far from the 1045 to 1048 constants declared
     * around it.
     */
    public final static ErrorID CLI_PSD_CONFIG_ACI_CREATED =
    new ErrorID(1215);
    public final static ErrorID CLI_PSD_EXOP_ACI_CREATED =
    new ErrorID(1217);
    public final static ErrorID CLI_PSD_CHANGELOG_ACI_PRESENT =
    new ErrorID(1046);
    public final static ErrorID CLI_PSD_CONFIG_ACI_PRESENT =
    new ErrorID(1216);
    public final static ErrorID CLI_PSD_EXOP_ACI_PRESENT =
    new ErrorID(1218);
    public final static ErrorID CLI_PSD_EXOP_ACI_CREATION_FAILED =
    new ErrorID(1219);
    public final static ErrorID CLI_PSD_CONNECTOR_ACI_CREATED =
    new ErrorID(1047);
    public final static ErrorID CLI_PSD_CONNECTOR_ACI_PRESENT =
    new ErrorID(1048);
    public final static ErrorID CLI_PSD_EQINDEX_PRESENT_BOTH =
    new ErrorID(1049);
    public final static ErrorID CLI_PSD_EQINDEX_PRESENT_PRIMARY =
    new ErrorID(1050);
    public final static ErrorID CLI_PSD_EQINDEX_PRESENT_FALLBACK =
    new ErrorID(1051);
    public final static ErrorID CLI_PSD_EQINDEX_CREATED_BOTH =
    new ErrorID(1052);
    public final static ErrorID CLI_PSD_EQINDEX_CREATED_PRIMARY =
    new ErrorID(1053);
    public final static ErrorID CLI_PSD_EQINDEX_CREATED_FALLBACK =
    new ErrorID(1054);
    public final static ErrorID CLI_PSD_SUCCESS_PRIMARY =
    new ErrorID(1055);
    public final static ErrorID CLI_PSD_SUCCESS_BOTH =
    new ErrorID(1056);
    public final static ErrorID CLI_PSD_FAILURE_1 =
    new ErrorID(1057);
    
    
    public final static ErrorID CLI_PSD_SCHEMA_PRESENT_FALLBACK =
    new ErrorID(1058);
    public final static ErrorID CLI_PSD_SCHEMA_MISSING_FALLBACK =
    new ErrorID(1059);
    public final static ErrorID CLI_PSD_SCHEMA_ADDED_PRIMARY =
    new ErrorID(1060);
    public final static ErrorID CLI_PSD_SCHEMA_REPLICATION_WAITING =
    new ErrorID(1061);
    public final static ErrorID CLI_PSD_SCHEMA_REPLICATION_FINISHED =
    new ErrorID(1062);
    public final static ErrorID CLI_PSD_INDEXING_TASK_CREATED_1 =
    new ErrorID(1063);
    public final static ErrorID CLI_PSD_INDEXING_STATUS_2 =
    new ErrorID(1064);
    public final static ErrorID CLI_PSD_INDEXING_SUCCESS_1 =
    new ErrorID(1065);
    public final static ErrorID CLI_PSD_INDEXING_FAILURE_1 =
    new ErrorID(1066);
    public final static ErrorID CLI_PRINTSTATUS_NO_CONNECTORS =
    new ErrorID(1067);
    public final static ErrorID CLI_PRINTSTATUS_STARTUP =
    new ErrorID(1068);
    public final static ErrorID CLI_IDS_UNREC_SUBCMD_2 =
    new ErrorID(1069);
    public final static ErrorID CLI_IDS_FAILURE_1 =
    new ErrorID(1070);
    
    public final static ErrorID CLI_RESET_DS_PASSWORDS_WHEN_RESYNCING_TO_WINDOWS =
    new ErrorID(1071);
    
    public final static ErrorID CLI_RESET_DS_PASSWORDS_WHEN_ONLY_UPDATING_OBJECTCACHE =
    new ErrorID(1072);
    
    public final static ErrorID CLI_RESET_DS_PASSWORDS_FOR_NEW_USERS_WITHOUT_AUTO_CREATES =
    new ErrorID(1073);
    
    public final static ErrorID CLI_LINKUSERS_AND_RESYNC_MUST_BE_RUN =
    new ErrorID(1074);
    
    public final static ErrorID CLI_VALIDATION_ERRORS_IN_CONFIGURATION =
    new ErrorID(1075);
    
    public final static ErrorID CLI_PSD_RCL_EXISTING_CONFIG_INVALID_4 =
    new ErrorID(1076);
    
    public final static ErrorID CLI_PSD_RCL_SETTING_CONFIG_1 =
    new ErrorID(1077);
    
    public final static ErrorID CLI_PSD_RCL_MISSING_DELETE_CONFIG_1 =
    new ErrorID(1078);
    
    public final static ErrorID CLI_PSD_INVALID_CREDENTIALS_2 =
    new ErrorID(1079);
    
    public final static ErrorID CLI_PSD_INSUFFICIENT_RIGHTS_2 =
    new ErrorID(1080);
    
    public final static ErrorID CLI_PSD_NONADMIN_USER_2 =
    new ErrorID(1081);
    
    public final static ErrorID CLI_PSD_UNKNOWN_USER_2 =
    new ErrorID(1082);
    
    public final static ErrorID CLI_CANNOT_CONTACT_MQ_BROKER_2 =
    new ErrorID(1083);
    
    public final static ErrorID CLI_NO_MESSAGES_IN_MQ =
    new ErrorID(1084);
    
    public final static ErrorID CLI_MESSAGES_IN_MQ_1 =
    new ErrorID(1085);
    
    public final static ErrorID CLI_MESSAGES_ON_TOPIC_2 =
    new ErrorID(1086);
    
    public final static ErrorID CLI_EMPTY_PSW =
    new ErrorID(1087);
    
    public final static ErrorID CLI_PSD_EQINDEX_ABSENT_PRIMARY =
    new ErrorID(1088);
    public final static ErrorID CLI_PSD_EQINDEX_ABSENT_FALLBACK =
    new ErrorID(1089);
    public final static ErrorID CLI_PSD_EQINDEX_ABSENT_BOTH =
    new ErrorID(1090);
    
    public final static ErrorID CLI_CONFIG_NOT_FOUND =
    new ErrorID(1091);
    
    public final static ErrorID CLI_PASSWORD_IN_USE =
    new ErrorID(1092);
    
    public final static ErrorID CLI_CS_PARSE_ERROR =
    new ErrorID(1093);
    
    public final static ErrorID CLI_CS_INVALID_VALUE_ERROR =
    new ErrorID(1094);
    
    public final static ErrorID CLI_CS_INITIALIZATION_ERROR =
    new ErrorID(1095);
    
    public final static ErrorID CLI_WPS_REQUIRED_ARGUMENT_COMBINATION_2 =
    new ErrorID(1096);
    
    public final static ErrorID CLI_ICFG_CANNOT_OVERWRITE_EXISTING_CONFIG =
    new ErrorID(1097);
    
    public final static ErrorID CLI_BAD_BASE64_STRING =
    new ErrorID(1098);
    
    public final static ErrorID CLI_OPTION_PROVIDED_IS_INVALID_1 =
    new ErrorID(1099);
    
    
    
    // All of the errors below are related to the SysMgr
    public final static ErrorID SYSMGR_RESULT_TIMEOUT =
    new ErrorID(1100);
    public final static ErrorID SYSMGR_RESULT_UNEXPECTED_RESULT =
    new ErrorID(1101);
    public final static ErrorID SYSMGR_RESULT_CONNECTOR_REQUIRES_USER_LINKING =
    new ErrorID(1103);
    public final static ErrorID SYSMGR_START_PARTIALLY_SUCCESSFUL_2 =
    new ErrorID(1104);
    public final static ErrorID SYSMGR_STOP_PARTIALLY_SUCCESSFUL_2 =
    new ErrorID(1105);
    public final static ErrorID SYSMGR_USER_LINKING_FAILED_INVALID_SUL_1 =
    new ErrorID(1106);
    public final static ErrorID SYSMGR_USER_LINKING_FAILED_REFRESH_OPERATION_ID_CONFLICT_1 =
    new ErrorID(1107);
    public final static ErrorID SYSMGR_USER_LINKING_FAILED_DUE_TO_REGISTRY_ERROR_2 =
    new ErrorID(1108);
    public final static ErrorID SYSMGR_USER_LINKING_CANCEL_FAILED_REFRESH_ID_NOT_FOUND_1 =
    new ErrorID(1109);
    public final static ErrorID SYSMGR_USER_LINKING_CANCELED_BY_USER_1 =
    new ErrorID(1110);
    public final static ErrorID SYSMGR_USER_LINKING_FAILED_DESTINATION_CONFIG_FAILED_1 =
    new ErrorID(1111);
    public final static ErrorID SYSMGR_USER_LINKING_FAILED_SOURCE_CONFIG_FAILED_1 =
    new ErrorID(1112);
    public final static ErrorID SYSMGR_USER_LINKING_FAILED_CONNECTOR_RESET_2 =
    new ErrorID(1113);
    public final static ErrorID SYSMGR_USER_LINKING_FAILED_CONNECTOR_NOT_READY_1 =
    new ErrorID(1114);
    public final static ErrorID SYSMGR_USER_LINKING_CANCEL_TIMED_OUT_1 =
    new ErrorID(1115);
    public final static ErrorID SYSMGR_USER_LINKING_FAILED_ALREADY_ACTIVE_OPERATION =
    new ErrorID(1116);
    
    public final static ErrorID SYSMGR_USER_LINKING_VALIDATION_ATTR_DESC_MISSING_NAME_1 =
    new ErrorID(1117);
    
    public final static ErrorID SYSMGR_USER_LINKING_VALIDATION_ATTR_MAP_REPEATED_4 =
    new ErrorID(1118);
    
    public final static ErrorID SYSMGR_USER_LINKING_VALIDATION_INVALID_FILTER_1 =
    new ErrorID(1119);
    
    public final static ErrorID SYSMGR_USER_LINKING_VALIDATION_PASSWORD_RESET_ONLY_TO_DS =
    new ErrorID(1120);
    
    public final static ErrorID SYSMGR_USER_LINKING_VALIDATION_PASSWORD_RESET_NOT_NT_1 =
    new ErrorID(1121);
    
    public final static ErrorID SYSMGR_USER_LINKING_VALIDATION_FILTER_WITH_NT_1 =
    new ErrorID(1122);
    
    public final static ErrorID SYSMGR_USER_LINKING_VALIDATION_DELETES_WITH_NT_1 =
    new ErrorID(1123);
    
    public final static ErrorID SYSMGR_USER_LINKING_VALIDATION_ATTR_MAP_MISMATCH_4 =
    new ErrorID(1124);
    
    /**
     * With code 3117 this constant sorts after CMM_NETSCAPEROOT_MISSING_1 (3112), the highest CMM
     * code, and before the 3118 to 3128 constants that follow it here. Adding a constant with a
     * lower code shifts the position, and so getValue and hashCode, of every constant above it.
     */
    public final static ErrorID SYSMGR_NO_CONNECTORS_ARE_INSTALLED =
    new ErrorID(3117);
    
    public final static ErrorID SYSMGR_USER_LINKING_VALIDATION_INVALID_ATTRIBUTE_3 =
    new ErrorID(3118);
    
    public final static ErrorID SYSMGR_USER_LINKING_VALIDATION_NO_MATCHING_CRITERIA_ATTRS_1 =
    new ErrorID(3119);
    
    public final static ErrorID SYSMGR_USER_LINKING_VALIDATION_NO_SUL =
    new ErrorID(3120);
    
    public final static ErrorID SYSMGR_USER_LINKING_VALIDATION_INVALID_SUL_2 =
    new ErrorID(3121);
    
    public final static ErrorID SYSMGR_USER_LINKING_VALIDATION_NO_MATCHING_CRITERIA_1 =
    new ErrorID(3122);
    
    public final static ErrorID SYSMGR_USER_LINKING_VALIDATION_NO_OPERATION_LIST =
    new ErrorID(3123);
    
    public final static ErrorID SYSMGR_USER_LINKING_VALIDATION_SUL_REPEATED_1 =
    new ErrorID(3124);
    
    public final static ErrorID SYSMGR_USER_LINKING_VALIDATION_NO_ADAPTERS_FOUND_1 =
    new ErrorID(3125);
    
    public final static ErrorID SYSMGR_USER_LINKING_VALIDATION_ATTR_MAP_MISSING_ATTR_1 =
    new ErrorID(3126);
    
    public final static ErrorID SYSMGR_USER_LINKING_VALIDATION_AD_CREATION_EXPRESSION_1 =
    new ErrorID(3127);
    
    public final static ErrorID SYSMGR_USER_LINKING_VALIDATION_DS_CREATION_EXPRESSION_1 =
    new ErrorID(3128);
    
    
    
    
    // All of the errors below are related to the DSAccessor
    public final static ErrorID DS_ACCESSOR_STATEFILE_PERMISSION_DENIED =
    new ErrorID(1200);
    public final static ErrorID DS_ACCESSOR_STATEFILE_OPEN_FAILED =
    new ErrorID(1201);
    public final static ErrorID DS_ACCESSOR_STATEFILE_NOT_FOUND =
    new ErrorID(1202);
    public final static ErrorID DS_ACCESSOR_STATEFILE_UNABLE_TO_PERSIST =
    new ErrorID(1203);
    public final static ErrorID DS_ACCESSOR_STATEFILE_CORRUPTED =
    new ErrorID(1204);
    public final static ErrorID DS_ACCESSOR_CHANGELOG_READING_FAILED =
    new ErrorID(1205);
    public final static ErrorID DS_ACCESSOR_CHANGELOG_LIMIT_EXCEEDED =
    new ErrorID(1206);
    public final static ErrorID DS_ACCESSOR_STATEFILE_SAVE_FAILED_1 =
    new ErrorID(1207);
    public final static ErrorID DS_ACCESSOR_LOOP_DETECTED_1 =
    new ErrorID(1208);
    public final static ErrorID DS_ACCESSOR_PASSWORD_VALIDATION_FAIL_2 =
    new ErrorID(1209);
    public final static ErrorID DS_ACCESSOR_UNEXPECTED_REFERRAL_SEARCH_5 =
    new ErrorID(1210);
    public final static ErrorID DS_ACCESSOR_INBOUND_CONNECTION_FAILED_1 =
    new ErrorID(1211);
    public final static ErrorID DS_ACCESSOR_RCL_SEARCH_FAILED_3 =
    new ErrorID(1212);
    public final static ErrorID DS_ACCESSOR_MISSING_RCL_DATABASE_1 =
    new ErrorID(1213);
    public final static ErrorID DS_ACCESSOR_ENTRY_RETRIEVAL_EXCEPTION_2 =
    new ErrorID(1214);
    
    // All of the errors below are related to the LDAP connection manager and accessor
    public final static ErrorID LDAP_CONNECTION_MANAGER_ALREADY_SHUTDOWN =
    new ErrorID(1300);
    
    public final static ErrorID LDAP_ACCESSOR_COULD_NOT_GET_CONNECTION =
    new ErrorID(1301);
    
    public final static ErrorID LDAP_ACCESSOR_INVALID_OPERATION_TYPE_1 =
    new ErrorID(1302);
    
    public final static ErrorID LDAP_ACCESSOR_OUTBOUND_DIR_NOT_AVAILABLE_3 =
    new ErrorID(1303);
    
    public final static ErrorID LDAP_ACCESSOR_OUTBOUND_DIR_NOT_AVAILABLE_5 =
    new ErrorID(1304);
    
    
    
    // All of the errors below are related to the accessors
    public final static ErrorID ACCESSOR_METERED_DUMP_ALL_WRAPPED_ERROR_1 =
    new ErrorID(1400);
    
    public final static ErrorID ACCESSOR_NO_MOD_NECESSARY =
    new ErrorID(1401);
    
    
    // Creation Expression Errors
    public final static ErrorID CREATION_EXPRESSION_MULTIPLE_DEFAULT_VALUES =
    new ErrorID(1500);
    
    public final static ErrorID CREATION_EXPRESSION_CYCLIC_DEPENDENCY =
    new ErrorID(1501);
    
    public final static ErrorID CREATION_EXPRESSION_SYNTAX_ERROR_1 =
    new ErrorID(1502);
    
    
    
    // UAT Errors
    public final static ErrorID UAT_NO_VALUES_FOR_YESES =
    new ErrorID(1600);
    
    public final static ErrorID UAT_NO_VALUES_FOR_NOS =
    new ErrorID(1601);
    
    public final static ErrorID UAT_MULTIVALUED_ATTRIBUTE_1 =
    new ErrorID(1602);
    
    public final static ErrorID UAT_AMBIGUOUS_VALUE_2 =
    new ErrorID(1603);
    
    public final static ErrorID UAT_NO_VALUE_DESCRIPTION_1 =
    new ErrorID(1604);
    
    public final static ErrorID UAT_ATTRIBUTE_DOES_NOT_EXIST_1 =
    new ErrorID(1605);
    
    public final static ErrorID UAT_ILLEGAL_ATTRIBUTE_VALUE_2 =
    new ErrorID(1606);
    
    public final static ErrorID UAT_ILLEGAL_VALUE_DESCRIPTION =
    new ErrorID(1607);
    
    /**
     * This base name has no package, so ResourceBundle.getBundle looks for ErrorID.properties or
     * its locale variants at the root of the class path rather than beside this class. The keys
     * are the constant names.
     */
    private final static String BUNDLE_NAME = "ErrorID";
    
    /**
     *  Get the ErrorID message that is identified by the given key.
     *  @param locale The locale that is to be used to lookup the resource bundle
     *         for the specified locale.
     *  @param key ErrorID lookup key, cannot be null.
     *  @param args Arguments to insert into the formatted message.
     *         Can be null if no arguments are necessary.
     *  @return ErrorID message for the given key.
     */
    public static String getLocalizedMessage(
            Locale locale,
            ErrorID key,
            Object[] args) {
        // Looked up on every call. ResourceBundle keeps its own cache of loaded bundles, and when
        // nothing matches locale it falls back to the default locale or the base bundle.
        ResourceBundle rb =
                ResourceBundle.getBundle(BUNDLE_NAME, locale);

        // Without a bundle, the failed lookup goes to the audit log and the constant's name is
        // returned in place of a message, or null for a null key.
        if (rb == null) {
            audit.log(Level.SEVERE, "Could not locate resource bundle "
                    + "'{0}' when trying to lookup the ErrorID key '{1}'.",
                    new Object[]{BUNDLE_NAME, key});
            return key == null ? null : key.toString();
        }

        /* The key is the string representation of the ErrorID. */
        String newKey = key.toString();

        // The lookup walks the bundle's parent chain. If no bundle in it has the key, getString
        // throws MissingResourceException, which reaches the caller.
        String message = rb.getString(newKey);

        // A null array returns the pattern unformatted, so apostrophes and braces stay as written.
        // Any array, even an empty one, goes through MessageFormat: the pattern Host {0} failed
        // with the argument h1 gives Host h1 failed, and a placeholder with no matching argument
        // stays as literal text.
        if (args != null) {
            // The locale controls how numbers and dates among the arguments are rendered.
            MessageFormat formatter = new MessageFormat(message, locale);
            formatter.setLocale(locale);
            return formatter.format(args);
        }
        return message;
    }

    /**
     * Reads any key from the default-locale ErrorID bundle and returns defString if the bundle or
     * key is missing, or if the lookup fails in any other way. With Flags.DBG set, both the
     * exception and the fallback go to the debug log. Being static synchronized, it locks the
     * ErrorID class, so concurrent callers run one at a time.
     */
    public synchronized static String getResourceString(String key,
                                                        String defString){
        String result = null;
        try {
            ResourceBundle bundle = ResourceBundle.getBundle(BUNDLE_NAME);
            // getString throws MissingResourceException for an absent key, ClassCastException for
            // a non-string value and NullPointerException for a null key; the catch below takes
            // all of them.
            result = bundle.getString(key);
        } catch(Exception e) {
            if((Flags.DBG))
                Log.debug.severe(e.getMessage());
        }
        // result is still null only when the lookup threw, since getString reports a missing key
        // by throwing rather than by returning null.
        if((Flags.DBG) && (result == null))
            Log.debug.finer("ErrorID does not have a value for " + key
                                + ", using default of " + defString);
        return ((result == null) ? defString : result);

    }

    /**
     * Reads the JVM default locale on each call, so a later Locale.setDefault changes the language
     * of later messages.
     */
    public static String getLocalizedMessage(ErrorID key, Object[] args) {
        return getLocalizedMessage(Locale.getDefault(), key, args);
    }

    /**
     * The single argument is always wrapped, so formatting runs even when arg is null, and
     * MessageFormat then renders {0} as the text null.
     */
    public static String getLocalizedMessage(ErrorID key, Object arg) {
        return getLocalizedMessage(Locale.getDefault(), key, new Object[] {arg});
    }

    public static String getLocalizedMessage(ErrorID key) {
        // The null literal resolves to the more specific Object[] overload, so the message comes
        // back unformatted. The single-Object overload would instead wrap null and format.
        return getLocalizedMessage(key, null);
    }

    /**
     * Returns the ErrorID with the same name (if it exists) as a string, or
     * null. Uppercase/lowercase is important.
     *
     * @param errorIDStr
     *            A string to look for in the enum values.
     * @return The ErrorID with key "equal" to the provided string, or null if
     *         such a key does not exist.
     */
    public static ErrorID getErrorIDByName(String errorIDStr){
        // Passes a null default, so an unknown name yields null.
        return(getErrorIDByName(errorIDStr, null));
    }

    /**
     * Returns the ErrorID with the same name (if it exists) as a string, or
     * the default ErrorID. Uppercase/lowercase is important.
     *
     * @param errorIDStr
     *            A string to look for in the enum values.
     * @param defaultErrorID
     *            An ErrorID to return if a value cannot be found for the key in
     *            the ErrorID object.
     * @return The ErrorID with key "equal" to the provided string, or the
     *         default ErrorID if such a key does not exist.
     */
    public static ErrorID getErrorIDByName(String errorIDStr, ErrorID defaultErrorID){

        // Keeps the default unless reflection finds a matching public field whose value casts to
        // ErrorID.
        ErrorID errorID = defaultErrorID;

        try {
            // getField matches exact, case-sensitive public field names. getErrorIDByName with
            // TEE_DISABLED returns that constant, while tee_disabled falls back to the default. A
            // null name makes getField throw NullPointerException, which none of the catches below
            // handle.
            Field field = getErrorIDClass().getField(errorIDStr);
            // The receiver is null because the fields read here are static.
            errorID = (ErrorID)field.get(null);
        } catch (NoSuchFieldException e) {
            // Don't need to do anything, just keep defaultErrorID
        } catch (SecurityException e) {
            // Don't need to do anything, just keep defaultErrorID
        } catch (IllegalArgumentException e) {
            // Don't need to do anything, just keep defaultErrorID
        } catch (IllegalAccessException e) {
            // Don't need to do anything, just keep defaultErrorID
        } catch (ClassCastException e) {
            // Don't need to do anything, just keep defaultErrorID
        }

        return(errorID);
    }

    /**
     * Returns the String with the same name (if it exists)
     * from the ResourceBundle, or
     * the default String. Uppercase/lowercase is important.
     *
     * @param key
     *            A string to look for in the resource properties.
     * @param def
     *            A string to return if a value cannot be found for the key in
     *            the ResourceBundle.
     * @return The String with key "equal" to the provided string, or the
     *         default String if such a key does not exist.
     */
    public static String getStringProperty(String key, String def){
        // Same lookup as getResourceString, but without locking or debug logging. Any exception is
        // swallowed and def is returned.
        String result = null;
        try {
            ResourceBundle bundle = ResourceBundle.getBundle(BUNDLE_NAME);
            result = bundle.getString(key);
        } catch (Exception e) {
        }
        return((result == null ? def : result));
    }


    /**
     * Decides which fields populateTables treats as constants: public, static, final and declared
     * with exactly the ErrorID type. That leaves out audit, BUNDLE_NAME, both tables and the two
     * cached Class fields.
     */
    private static boolean isErrorID(Field field){
        int mod = field.getModifiers();
        if(Modifier.isPublic(mod)
            && Modifier.isStatic(mod)
            && Modifier.isFinal(mod)  ){
            Class cls = field.getType();
            // Types are compared by class name, so a field declared as EnumSyntax or Object that
            // holds an ErrorID is not counted.
            return(cls.getName().equals(getErrorIDClass().getName()));
        } else {
            return(false);
        }
    }

    /**
     * Cache for getErrorIDClass. Its first fill happens from populateTables during class
     * initialization.
     */
    static Class errorIDClass;

    /**
     * Returns the ErrorID class, loading it on first use.
     * @return errorIDClass ErrorID
     */
    static Class getErrorIDClass()  {
        // Not synchronized; threads that race here each store the same Class object returned by
        // Class.forName.
        if (errorIDClass == null) {
            // When called from the static initializer, Class.forName on this same class returns at
            // once, because a thread asking again for a class it is already initializing does not
            // wait.
            errorIDClass = classForName("com.sun.directory.wps.error.ErrorID");
        }
        return errorIDClass;
    }

    /**
     * Cache for getEnumSyntaxClass, filled on the first setSuperValue call.
     */
    static Class enumSyntaxClass;

    /**
     * Returns the EnumSyntax class, loading it on first use.
     * @return enumSyntaxClass enumSyntaxClass
     */
    static Class getEnumSyntaxClass()  {
        if (enumSyntaxClass == null) {
            // setSuperValue needs the superclass itself, because getDeclaredField on ErrorID would
            // not find a field that EnumSyntax declares.
            enumSyntaxClass = classForName("javax.print.attribute.EnumSyntax");
        }
        return enumSyntaxClass;
    }

    /**
     * Runs from the static initializer after every constant above exists. Static initializers run
     * in textual order, and all the constants are declared before the static block.
     */
    private static void populateTables() {

        // enumValueTable stays null until the first run assigns it, so it doubles as the
        // already-populated flag.
        if (enumValueTable != null) {
            // The tables are already populated.
            return;
        }

        try {
            // getDeclaredFields returns fields in no guaranteed order, so the sort below, not
            // declaration order, fixes each position.
            Field[] allFields = getErrorIDClass().getDeclaredFields();

            // IDFieldComparator orders the fields by their constants' codes, so two fields with
            // equal codes count as one TreeSet element.
            Set fieldsSet = new TreeSet(new IDFieldComparator());

            for (int k = 0; k < allFields.length; ++k) {

                Field field = allFields[k];

                if (isErrorID(field)) {
                    // A repeated code is fatal. This exception is caught and rethrown below,
                    // escapes the static initializer as an ExceptionInInitializerError, and leaves
                    // ErrorID unusable.
                    if (fieldsSet.contains(field)) {
                        throw new IllegalStateException(
                                "Two fields in ErrorID have the same value.  One of them is " +
                                        field.getName() + ".");
                    }
                    fieldsSet.add(field);
                }
            }

            // Receives the fields in ascending code order.
            Field[] fields = new Field[fieldsSet.size()];

            fieldsSet.toArray(fields);

            // Both tables have one slot per constant and are indexed by sorted position.
            enumValueTable = new ErrorID[fields.length];
            stringTable = new String[fields.length];
            for (int j = 0; j < fields.length; ++j) {
                // Fill in the entries. The values and the string entries
                // should match.
                stringTable[j] = fields[j].getName();
                // Values are rewritten only after toArray has finished the sort, because
                // IDFieldComparator reads getValue and must still see the original codes.
                enumValueTable[j] = (ErrorID) fields[j].get(null);

                // Set the value to the corresponding int/position
                // within the enum.
                enumValueTable[j].setSuperValue(j);
            }
        } catch (SecurityException e) {
            /*
             * Rethrow the exceptions as IllegalStateExceptions. Since there is
             * nothing that can really be done if these occur.
             */
            throw new IllegalStateException(e.getMessage());
        } catch (IllegalStateException e) {
            // Also catches the duplicate-code exception from the loop and the wrapped reflection
            // failures from IDFieldComparator. Each one is rethrown as a new IllegalStateException
            // carrying only the message.
            throw new IllegalStateException(e.getMessage());
        } catch (IllegalArgumentException e) {
            throw new IllegalStateException(e.getMessage());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e.getMessage());
        } catch (NoSuchFieldException e) {
            // Comes from setSuperValue when EnumSyntax declares no field named value.
            throw new IllegalStateException(e.getMessage());
        }
    }

    /**
     * Orders Field objects by the getValue of the ErrorID each one holds. It is used only while
     * those values are still the constructor codes.
     */
    private static class IDFieldComparator implements Comparator {
        public int compare(Object o1, Object o2) {
            try {
                Field f1 = (Field) o1;
                ErrorID id1 = (ErrorID) f1.get(null);
                Field f2 = (Field) o2;
                ErrorID id2 = (ErrorID) f2.get(null);
                // The sign of the difference decides the order. TEE_NOT_EXECUTABLE (2) against
                // TEE_DISABLED (3) yields -1, so code 2 sorts first, and equal codes yield 0,
                // which TreeSet treats as a duplicate.
                return id1.getValue() - id2.getValue();
            } catch (IllegalArgumentException e) {
                // Rethrow the exceptions as IllegalStateExceptions. Since there is
                // nothing that can really be done if these occur.
                throw new IllegalStateException(e.getMessage());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e.getMessage());
            }
        }

        /**
         * TreeSet calls only compare. This equals reports the comparator as equal to no object,
         * itself included.
         */
        public boolean equals(Object obj) {
            return false;
        }
    }

    static {
        // Must stay below every constant declaration, so that each field read by populateTables is
        // already assigned.
        populateTables();
    }

    /**
     * Get the string table for class EnumSyntax.  This provides the static string table 
     * to the parent class EnumSyntax so that it can use the base class method getStringTable() to perform 
     * many common operations.
     */
    protected String[] getStringTable() {
        // EnumSyntax.toString returns stringTable at index getValue, so after populateTables an
        // ErrorID prints as its field name, which getLocalizedMessage then uses as the bundle key.
        return stringTable;
    }

    /**
     * Field names in ascending code order. It is declared after the static block with no
     * initializer; an initializer here would run after populateTables and discard the table it
     * built.
     */
    static private String[] stringTable;

    /**
     * Get the enumeration value table for class EnumSyntax.  This provides the static enum table
     * to the parent class EnumSyntax so that it can use the base class method getEnumValueTable() to perform 
     * many common operations.
     */
    protected EnumSyntax[] getEnumValueTable() {
        // EnumSyntax.readResolve uses this table to swap a deserialized object for the constant at
        // its position, so deserialized ErrorIDs are the same instances as the fields.
        return enumValueTable;
    }

    /**
     * Returns true if the parameter is an ErrorID with the same value as this one.
     */
    public boolean equals(Object obj) {
        // After initialization the values are positions, and codes are unique, so two ErrorIDs are
        // equal only when they are the same constant. This agrees with EnumSyntax.hashCode, which
        // returns the value.
        if (!(obj instanceof ErrorID)) {
            return (false);
        }
        if (this == obj) {
            return (true);
        }

        int objValue = (((ErrorID) obj).getValue());

        return (getValue() == objValue);
    }

    /**
     * The constant instances: index j holds the constant named stringTable[j], whose value is j.
     * Like stringTable, it must keep no initializer.
     */
    static private ErrorID[] enumValueTable;
    
    /**
     * Creates an ErrorID with the given value.
     */
    private ErrorID(int value) {
        // EnumSyntax stores the code as the value until populateTables replaces it. A private
        // constructor keeps the set of instances to the fields declared here.
        super(value);
    }

    /**
     * Overwrites the value held by EnumSyntax with the given table position, via reflection.
     */
    private void setSuperValue(int value) throws NoSuchFieldException, IllegalAccessException {
        // EnumSyntax gives no way to change a value once set, so reflection reaches its declared
        // field, setAccessible lifts the access check, and setInt writes the position into this
        // instance.
        Field fld = getEnumSyntaxClass().getDeclaredField("value");
        fld.setAccessible(true);
        fld.setInt(this, value);
    }
    
    /**
     * Loads the named class, throwing NoClassDefFoundError if it cannot be found.
     */
    static Class classForName(String className) {

        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            // A missing class becomes a NoClassDefFoundError with the ClassNotFoundException as
            // its cause, so callers do not have to handle a checked exception.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
        }
    }

    
}
