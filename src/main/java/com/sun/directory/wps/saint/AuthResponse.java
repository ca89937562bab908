/*
 * Holds a subcomponent's answer to an authentication challenge, namely the response string and a
 * SubComponentInfo. Both are stored as named parameters of the inherited parameter object and read
 * back with casts.
 */
package com.sun.directory.wps.saint;

public class AuthResponse
        extends SaintParamObject
{
    private static String PARAM_AUTH_RESPONSE = "saint.msg.auth.body.response" ;
    private static String PARAM_SCINFO = "saint.msg.auth.body.response.scinfo" ;

    public AuthResponse()
    {}

    public AuthResponse( String response ,
            SubComponentInfo info )
    {
        setAuthResponse( response ) ;
        setSCInfo( info ) ;
    }

    public void setAuthResponse( String response )
    {
        setParameter( PARAM_AUTH_RESPONSE ,
                response ) ;
    }

    public String getAuthResponse()
    {
        // The cast assumes this parameter holds a String; the result is checked by
        // DigestAuthenticator during authentication.
        return ( String ) getParameter( PARAM_AUTH_RESPONSE ) ;
    }

    public void setSCInfo( SubComponentInfo info )
    {
        setParameter( PARAM_SCINFO ,
                info ) ;
    }

    public SubComponentInfo getSCInfo()
    {
        return ( SubComponentInfo ) getParameter( PARAM_SCINFO ) ;
    }
}
