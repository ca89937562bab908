package com.sun.directory.wps.config.connector.controller;

/**
 * SourceRefreshStatus
 */
public class SourceRefreshStatus extends RefreshStatus {
}
