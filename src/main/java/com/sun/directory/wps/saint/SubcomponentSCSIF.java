package com.sun.directory.wps.saint;

import com.sun.directory.wps.config.connector.SubcomponentConfigObj;

/**
 * This defines the interface that each subcomponent accessor must implement.
 * 
 */
public interface SubcomponentSCSIF
{
    /**
     * This will initialize the SCSIF.
     * 
     * @param scco
     *            The parameters needed to initialize the subcomponent.
     */
    public void initialize(SubcomponentConfigObj scco);

    /**
     * This will configure the subcomponent.
     * 
     * @param scco
     *            The parameters needed to configure the subcomponent.
     */
    public void configure(SubcomponentConfigObj scco);

    /**
     * This will tell the subcomponent that it is ok to start performing the
     * duties that it was created to do.
     */
    public void start();

    /**
     * This will stop the subcomponent's activity.
     * 
     * @param millisecondsToStop
     *            The number of milliseconds in which this operation must be
     *            completed.
     */
    public void stop(long millisecondsToStop);

    /**
     * This will shutdown the scsif.
     * 
     * @param millisecondsToShutdown
     *            The number of milliseconds to wait before shutting down.
     */
    public void shutdown(long millisecondsToShutdown);

    /**
     * Requests the objects specified in the object request without waiting
     * for them.
     * 
     * @param request
     *            The ObjectRequest that specifies the parameters for the
     *            connector's operation.
     */
    public void getObjects(ObjectRequest request);

    /**
     * Requests the objects specified in the object request and returns them.
     * 
     * @param request
     *            The ObjectRequest that specifies the parameters for the
     *            connector's operation.
     * 
     * @return The object or StatusObject that shows that an error occurred.
     */
    public SaintObject getObjectsSync(ObjectRequest request);

    /**
     * Get the current status of the subcomponent.
     * 
     * @return A StatusObject.
     */
    public StatusObject getStatus();
}
