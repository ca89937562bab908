package com.sun.directory.wps.config.connector.controller;

/**
 * The interface that is used to obtain a RefreshId from a class
 * containing refreshId information.
 */
public interface RefreshIdentifiable
{
    /**
     * A shared refresh id pairs a refresh request with its status objects.
     */
    public long getRefreshId();
}
