package com.sun.directory.wps.config.manager;

/**
 * StopAdapterMessage
 */

public class StopAdapterMessage extends StartStopAdapterMessage {
	
}
