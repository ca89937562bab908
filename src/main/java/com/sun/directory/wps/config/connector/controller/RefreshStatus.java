package com.sun.directory.wps.config.connector.controller;

/**
 * The refresh status contains information about the refresh
 * after (hopefully) completion of the refresh operation.
 */
public abstract
    class RefreshStatus

extends

        ControllerStatus

implements

        RefreshIdentifiable
{
   /**
    * The param name for the matching refresh ID, which pairs this
    * status object with a RefreshParams object. Type is long.
    */
   public static final String PARAM_REFRESH_ID =
           "refresh.id";

   /**
    * The param name for the SUL ID to which this status message belongs.
    */
   public static final String PARAM_SUL_ID =
           "refresh.status.sul.id";


   /**
    * The name of the parameter that indicates the refresh operation
    * completed successfully.
    */
   public static final String PARAM_REFRESH_COMPLETE =
            "refresh.status.isComplete";

    /**
     * Default for PARAM_REFRESH_COMPLETE
     */
    private static final boolean DEFAULT_REFRESH_COMPLETE = true;


    /**
     * Get the matching refresh ID for this status object.
     * @return long the refresh ID this is paired with.
     */
    public long getRefreshId()
    {
        // This shares the name "refresh.id" with RefreshParams, which is what pairs a status with
        // its request.
        return getLongParameter(PARAM_REFRESH_ID);
    }


    /**
     * Set the refresh ID for this status object.
     * @param id long the refresh ID to pair this with.
     */
    public void setRefreshId(long id)
    {
        setLongParameter(PARAM_REFRESH_ID, id);
    }


    /**
     * Get the SUL ID for this status object.
     */
    public String getSULID()
    {
        // The SUL id is stored as a separate parameter and does not come from the refresh or
        // adapter id.
        return getStringParameter(PARAM_SUL_ID);
    }


    /**
     * Set the SUL ID for this status object.
     */
    public void setSULID(String sulID)
    {
        setParameter(PARAM_SUL_ID, sulID);
    }


    /**
     * Whether the refresh is complete; true if it was never set.
     */
    public boolean getRefreshComplete()
    {
        // Defaults to true, so a status on which setRefreshComplete(false) was never called
        // reports the refresh as complete.
        return getBooleanParameter(PARAM_REFRESH_COMPLETE, DEFAULT_REFRESH_COMPLETE);
    }


    /**
     * Marks whether the refresh is complete.
     * @param refreshIsComplete true if the refresh is complete.
     */
    public void setRefreshComplete(boolean refreshIsComplete)
    {
        setBooleanParameter(PARAM_REFRESH_COMPLETE, refreshIsComplete);
    }
}
