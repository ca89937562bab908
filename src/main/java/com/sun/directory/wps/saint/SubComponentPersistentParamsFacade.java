package com.sun.directory.wps.saint;

import com.sun.directory.wps.config.connector.accessor.SubComponentPersistentParams;

/**
 * 
 * This is a facade object over the persistent parameters of a subcomponent.
 */
class SubComponentPersistentParamsFacade
{
    private SubComponentPersistentParams m_params = null;

    /**
     * Constructor.
     * 
     */
    public SubComponentPersistentParamsFacade(SubComponentPersistentParams params)
    {
        m_params = params;
    }

    /**
     * Port to use for SAINT message exchanges
     * 
     * @return port
     * 
     */
    public int getPort()
    {
        String port = (String) m_params
                .getParameter("subcomponent.saint.serverPort");

        return Integer.parseInt(port);
    }

    /**
     * Host name for SAINT connection serverName
     * 
     * @return serverName
     * 
     */
    public String getHost()
    {
        return (String) m_params
                .getParameter("subcomponent.saint.serverName");
    }

    /**
     * Get the client side authentication username
     * 
     * @return username
     */
    public String getClientAuthUsername()
    {
        return (String) m_params
                .getParameter("subcomponent.saint.ClientUsername");
    }

    /**
     * Get the Client side authentication password
     * 
     * @return password
     * 
     */
    public String getClientAuthPassword()
    {
        return (String) m_params
                .getParameter("subcomponent.saint.ClientPassword");
    }

    /**
     * generic method to get any param.
     * 
     * 
     * @param key
     *            key name of the param
     * 
     * @return the value of the param
     * 
     */
    public Object getParameter(String key)
    {
        return m_params.getParameter(key);
    }
}
