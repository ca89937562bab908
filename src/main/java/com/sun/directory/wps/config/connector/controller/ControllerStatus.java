package com.sun.directory.wps.config.connector.controller;

import com.sun.directory.wps.config.connector.AdapterStatus;

/**
 * The ControllerStatus class defines the status sent from the controller.
 */
public class ControllerStatus extends AdapterStatus
{
}
