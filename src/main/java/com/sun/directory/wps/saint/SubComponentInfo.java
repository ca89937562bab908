package com.sun.directory.wps.saint;

/**
 * This object can be used by a subcomponent or connector to identify who is
 * sending this object. It holds the subcomponent's type and ID.
 * 
 */
public class SubComponentInfo extends SaintParamObject
{
    private final String PARAM_SC_TYPE = "saint.msg.auth.body.type";

    private final String PARAM_SC_ID = "saint.msg.auth.body.id";

    /**
     * This creates a SubComponentInfo object.
     */
    public SubComponentInfo()
    {
    }

    /**
     * Constructor to create a SubComponentInfo instance with the type and id
     * strings specified.
     * 
     * @param type
     *            Is the type of the subcomponent - e.g wnos or webapp
     * @param ID
     *            Is the ID of the subcomponent - e.g wnos1, or webapp1
     */
    public SubComponentInfo(String type, String ID)
    {
        setSubcomponentType(type);
        setSubcomponentID(ID);
    }

    /**
     * This will set the subcomponent type.
     * 
     * @param type
     *            The subcomponent type e.g. wnos, webapp
     */
    public void setSubcomponentType(String type)
    {
        setParameter(PARAM_SC_TYPE, type);
    }

    /**
     * This will set the subcomponent ID string.
     * 
     * @param ID
     *            The subcomponent ID. e.g. wnos1, webapp1
     */
    public void setSubcomponentID(String ID)
    {
        setParameter(PARAM_SC_ID, ID);
    }

    /**
     * This will get the subcomponent ID string.
     * 
     * @return The subcomponent id e.g. wnos1, webapp2
     */
    public String getSubcomponentID()
    {
        return getStringParameter(PARAM_SC_ID);
    }

    /**
     * This will get the subcomponent Type string.
     * 
     * @return The type string e.g wnos webapp
     */
    public String getSubcomponentType()
    {
        return getStringParameter(PARAM_SC_TYPE);
    }

    /**
     * This will get a string in the form of <type>:<id> that can be printed
     * out or read in a conversational form.
     * 
     * @return The string that shows this subcomponent's type and ID.
     */
    public String getInfoString()
    {
        StringBuffer sb = new StringBuffer();
        sb.append(getSubcomponentType()).append(":").append(
                getSubcomponentID());
        return sb.toString();
    }

}
