package com.sun.directory.wps.config.connector.controller;

/**
 * The refresh status contains information about the refresh
 * after (hopefully) completion of the refresh operation.
 */
public class
        DestinationRefreshStatus

extends

        RefreshStatus
{
    // no special data is needed, so this class acts merely
    // to specialize the RefreshStatus

}
