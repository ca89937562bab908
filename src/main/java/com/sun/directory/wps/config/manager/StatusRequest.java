package com.sun.directory.wps.config.manager;

/**
 * StatusRequest
 */

public class StatusRequest extends ManagerRequestToConnector {
}
