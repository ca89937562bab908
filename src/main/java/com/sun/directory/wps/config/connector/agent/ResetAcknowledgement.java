package com.sun.directory.wps.config.connector.agent;

import com.sun.directory.wps.config.connector.ConnectorAcknowledgement;

/**
 * Indicates connector was told to reset
 */
public class ResetAcknowledgement extends ConnectorAcknowledgement
{
}
