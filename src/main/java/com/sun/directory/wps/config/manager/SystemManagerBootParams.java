/*
 * Reads the settings the system manager needs to bind to the config registry, each stored under a
 * manager.configReg key in the inherited parameter store. These are host, port, credentials,
 * suffix, deployment password, retry interval and SSL options. Most getters read the entry with no
 * fallback. Only the SSL flag, the cert DB directory and the one-argument retry getter supply a
 * value when the entry is missing.
 */
package com.sun.directory.wps.config.manager;

import com.sun.directory.wps.config.Parameters;

/**
 * SystemManagerBootParams
 */

public class SystemManagerBootParams extends Parameters {

	// Config registry bind parameters.
    public static final String PARAM_CONFIG_REG_HOST_NAME                = "manager.configReg.hostName";
    public static final String PARAM_CONFIG_REG_HOST_PORT                = "manager.configReg.hostPort";
    public static final String PARAM_CONFIG_REG_USERNAME                 = "manager.configReg.userName";
    public static final String PARAM_CONFIG_REG_PASSWORD                 = "manager.configReg.password";
    public static final String PARAM_CONFIG_REG_SUFFIX                   = "manager.configReg.suffix";
    public static final String PARAM_CONFIG_REG_DEPLOYMENT_PASSWORD      = "manager.configReg.deploymentPassword";
    public static final String PARAM_CONFIG_REG_CONNECT_RETRY_MS         = "manager.configReg.retryMS";
    public static final String PARAM_CONFIG_REG_SSL_OPTION               = "manager.configReg.sslOption";
    public static final String PARAM_CONFIG_REG_CERT_DB_DIR              = "manager.configReg.certDBDir";

    public boolean getConfigRegSSLPortOption() {
        // SSL is off when the option is absent.
        return this.getBooleanParameter(PARAM_CONFIG_REG_SSL_OPTION, false);
    }

    public String getCertDBDir() {
        // Passes null as the fallback, so a missing directory entry yields null.
        return this.getStringParameter(PARAM_CONFIG_REG_CERT_DB_DIR, null);
    }

    public String getConfigRegHostName() {
        return this.getStringParameter(PARAM_CONFIG_REG_HOST_NAME);
    }

    public int getConfigRegHostPort() {
        return this.getIntParameter(PARAM_CONFIG_REG_HOST_PORT);
    }

    public String getConfigRegUserName() {
        return this.getStringParameter(PARAM_CONFIG_REG_USERNAME);
    }

    public String getConfigRegPassword() {
        return this.getStringParameter(PARAM_CONFIG_REG_PASSWORD);
    }

    public String getConfigRegSuffix() {
        return this.getStringParameter(PARAM_CONFIG_REG_SUFFIX);
    }

    public long getConfigRegRetryConnectIntervalMS(long defaultInterval) {
        // Checked first so that a missing entry gives the caller's default. For example, with no
        // retry entry and defaultInterval 5000, the result is 5000.
        if (this.parameterExists(PARAM_CONFIG_REG_CONNECT_RETRY_MS)) {
            return this.getLongParameter(PARAM_CONFIG_REG_CONNECT_RETRY_MS);
        } else {
            return defaultInterval;
        }
    }

    public long getConfigRegRetryConnectIntervalMS() {
        // Unlike the overload above, this applies no existence check and no default.
        return this.getLongParameter(PARAM_CONFIG_REG_CONNECT_RETRY_MS);
    }

    public String getConfigRegDeploymentPassword() {
        return this.getStringParameter(PARAM_CONFIG_REG_DEPLOYMENT_PASSWORD);
    }

}
