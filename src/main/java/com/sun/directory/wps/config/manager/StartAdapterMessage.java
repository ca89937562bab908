package com.sun.directory.wps.config.manager;

/**
 * StartAdapterMessage
 */
public class StartAdapterMessage extends StartStopAdapterMessage {
    
}
