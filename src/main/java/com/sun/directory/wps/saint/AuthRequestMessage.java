package com.sun.directory.wps.saint;

/**
 * This class defines the AUTHREQUEST message that is sent from the Accessor to the subcomponent in
 * order to authenticate the subcomponent.
 */
public class AuthRequestMessage
        extends SaintMsg
{
    private static final String TYPE_AUTH_REQUEST = "AUTH_REQUEST" ;
    private static final String PARAM_AUTH_CHALLENGE = "saint.msg.auth.challenge" ;
    private static final String PARAM_SESSION_KEY = "saint.msg.auth.sessionKey" ;

    public AuthRequestMessage()
    {
        super( TYPE_AUTH_REQUEST ) ;
    }

    /**
     * Sets the authentication challenge for this AUTHREQUEST message.
     * 
     * @param challenge The challenge.
     */
    public void setChallenge( String challenge )
    {
        setParameter( PARAM_AUTH_CHALLENGE ,
                challenge ) ;
    }

    /**
     * Retrieves the authentication challenge.
     * 
     * @return The challenge.
     */
    public String getChallenge()
    {
        return getStringParameter( PARAM_AUTH_CHALLENGE ) ;
    }

    /**
     * Retrieve the Base-64 encoded version of the session key.
     * 
     * @return The base-64 encoded version of the session key.
     */
    public String getBase64EncodedEncryptedSessionKey()
    {
        return getStringParameter( PARAM_SESSION_KEY ) ;
    }

    /**
     * Sets the Base-64 encoded version of the session key.
     * 
     * @param encryptedSessionKey The Base-64 encoded version of the session key.
     */
    public void setBase64EncodedEncryptedSessionKey( String encryptedSessionKey )
    {
        setParameter( PARAM_SESSION_KEY ,
                encryptedSessionKey ) ;
    }
}
