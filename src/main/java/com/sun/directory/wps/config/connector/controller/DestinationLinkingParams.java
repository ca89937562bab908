package com.sun.directory.wps.config.connector.controller;

/**
 * Parameters that allow modification to the behavior of the linking operations
 * (refresh).
 */
public class DestinationLinkingParams
        extends DestinationRefreshParams
{
}
