package com.sun.directory.wps.config.manager;

/**
 * ResetRequest
 */

public class ResetRequest extends ManagerRequestToConnector {
}
