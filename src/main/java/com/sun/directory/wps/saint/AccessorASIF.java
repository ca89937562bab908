package com.sun.directory.wps.saint;

import com.sun.directory.wps.error.WPSyncException;

import java.util.logging.Level;

/**
 * The application service interface for implemented classes that wish to receive callbacks from an
 * AccessorSaintConnection instance.
 */
public interface AccessorASIF
{

    /**
     * Handle log messages.
     * 
     * @param loggerName The logger name.
     * @param logLevel The log level.
     * @param message The log message.
     * @param saintConnection The AccessorSaintConnection instance that received the log message.
     */
    public void log( String loggerName ,
            Level logLevel ,
            String message ,
            SaintASIF saintConnection ) ;

    /**
     * Handle the input objects from the subcomponent.
     * 
     * @param objects The objects.
     * @param saintConnection The AccessorSaintConnection instance that received the log message.
     */
    public void handleInputObjects( InputObject[] objects ,
            SaintASIF saintConnection ) ;

    /**
     * Handle an exception from the AccessorSaintConnection instance.
     * 
     * @param t The exception that was thrown.
     * @param saintConnection The AccessorSaintConnection instance that threw the exception.
     */
    public void handleException( WPSyncException t ,
            SaintASIF saintConnection ) ;

    /**
     * Handle a new connection.
     * 
     * @param saintConnection The new AccessorSaintConnection instance.
     */
    public void handleNewConnection( SaintASIF saintConnection ) ;

    /**
     * Handle status.
     * 
     * @param status The status.
     * @param saintConnection The AccessorSaintConnection instance.
     */
    public void handleStatus( StatusObject status ,
            SaintASIF saintConnection ) ;
}
