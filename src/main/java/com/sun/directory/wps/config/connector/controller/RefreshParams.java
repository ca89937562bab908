package com.sun.directory.wps.config.connector.controller;

import com.sun.directory.wps.logging.Identifiable;

/**
 * The RefreshParams class definition.
 *
 * New params:
 *
 *   <TABLE BORDER=1>
 *       <CAPTION><EM>Refresh specific parameters.</EM></CAPTION>
 *       <TR>
 *           <TH>Name</TH><TH ALIGN=CENTER>Data Type</TH>
 *       </TR>
 *       <TR>
 *           <TD>PARAM_REFRESH_ID</TD><TD ALIGN=CENTER>long</TD>
 *       </TR>
 *       <TR>
 *           <TD>PARAM_OBJECT_CACHE_DO_UPDATE</TD><TD ALIGN=CENTER>boolean</TD>
 *       </TR>
 *   </TABLE>
 */
public abstract
    class RefreshParams

extends

        AdapterParams

implements

        Identifiable,
        RefreshIdentifiable
{
    /**
     * The param for refresh id.
     * Type is Long, identifier is a Long.
     */
    public static final String PARAM_REFRESH_ID = "refresh.id";
    
    /**
     * The param for obj cache do update.
     * Type is Boolean.
     */
    public static final String PARAM_OBJECT_CACHE_DO_UPDATE = "refresh.objectCache.doUpdate";

    /**
     * An unset doUpdate reads as false, so the object cache is not updated unless this is set.
     */
    private static final boolean OBJECT_CACHE_DO_UPDATE_DEFAULT = false;


    /**
     * Get the identifier.
     * @return long the identifier.
     */
    public long getRefreshId()
    {
        // Uses the same name as RefreshStatus.PARAM_REFRESH_ID, so a request and its status carry
        // the id under one key.
        return getLongParameter(PARAM_REFRESH_ID);
    }

    /**
     * Set the identifier.
     * @param id the identifier.
     */
    public void setRefreshId(long id)
    {
        setLongParameter(PARAM_REFRESH_ID, id);
    }

    /**
     * The unique ID of this config object.
     *
     * @return String the unique id.
     */
     public String getID()
     {
        // This is the decimal text of the refresh id; for example, 42 gives "42".
        return getRefreshId()+"";
     }

     /**
      * Counter for the sequence numbers handed out by getSequenceNumber.
      */
     private long m_sn = 0;

    /**
     * The type of identifiable.  Allows unique system-wide
     * namespace management.
     *
     * @see Identifiable
     */
     public static final String IDENTIFIABLE_TYPE = "Refresh";

    /**
      * The unique SequenceNumber of this config object.
      *
      * @return long the unique SequenceNumber.
      */
     public synchronized long getSequenceNumber()
     {
         // Post-increment hands out 0, 1, 2 and so on for each instance. Because the method is
         // synchronized, two concurrent callers never receive the same number.
         return m_sn++;
     }

    /**
     * The type of identifiable.  Allows unique system-wide
     * namespace management.
     *
     * @see Identifiable
     */
     public String getType()
     {
         return IDENTIFIABLE_TYPE;
     }

    /**
     * Sets whether we are to update the object cache for this refresh 
     * or not. 
     */
    public void
        setObjCacheDoUpdate(boolean objCacheDoUpdate)
    {
        setBooleanParameter(PARAM_OBJECT_CACHE_DO_UPDATE, objCacheDoUpdate);
    }
    
    /**
     * Do we need to update the object cache for this refresh operation?
     */
    public boolean getObjCacheDoUpdate()
    {
        return getBooleanParameter(PARAM_OBJECT_CACHE_DO_UPDATE, 
            OBJECT_CACHE_DO_UPDATE_DEFAULT);
    }

}
