/*
 * Runs one authenticated RPC session with a subcomponent over an accepted socket. Construction
 * records the peer address, wraps the socket streams in a SaintRPC task and starts it. It then
 * performs a challenge/response exchange that also hands over an encrypted 3DES session key, and
 * only after that registers handlers. Those handlers forward asynchronous input-object, status and
 * log messages to the AccessorASIF. The SaintASIF methods send control messages; some wait up to
 * m_synchronousMessageTimeout for a reply and turn a SaintError reply into a SAINTException.
 * Asynchronous RPC exceptions come back through handle(Exception) and are passed to the accessor.
 */
package com.sun.directory.wps.saint;

import com.sun.directory.wps.config.connector.SubcomponentConfigObj;
import com.sun.directory.wps.config.connector.accessor.SAINTServerInitParams;
import com.sun.directory.wps.error.ErrorID;
import com.sun.directory.wps.flags.Flags;
import com.sun.directory.wps.task.BasicTaskManager;
import com.sun.directory.wps.util.Encryptor;
import com.sun.directory.wps.util.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.util.logging.Level;

import org.mozilla.jss.ssl.SSLSocket;

/**
 * Implements a saint connection for the Accessor. All interaction between the Accessor and the
 * Saint API library occur through an instance of this class.
 */
class AccessorSaintConnection
        extends BasicTaskManager
        implements SaintASIF,
        ExceptionHandler
{
    /**
     * Default wait for a synchronous reply, in milliseconds. It applies whenever the server
     * parameters give no positive timeout.
     */
    public static final int SYNCHRONOUS_MESSAGE_TIMEOUT_MS = 60000 ;

    private SaintRPC m_saintRPC = null ;
    private AccessorASIF m_accessor = null ;
    private SaintConnectionManager m_saintConnectionManager = null ;
    /**
     * Replaced in initializeConnection by the configured value in seconds times 1000; for example,
     * a setting of 30 becomes 30000 ms.
     */
    private int m_synchronousMessageTimeout = SYNCHRONOUS_MESSAGE_TIMEOUT_MS ;

    private Socket m_socket = null ;
    private SubComponentInfo m_info = null ;

    /**
     * Stays empty, and the port stays 0, when the socket's remote address is not an
     * InetSocketAddress. These two values are only used by toString.
     */
    private String m_subcomponentHostname = "" ;
    private int m_subcomponentPort = 0 ;

    // Triple DES default length is 24 bytes.
    private static final int KEY_LEN_3DES = 24 ;

    /**
     * The accessor is stored before initializeConnection runs, because the handlers registered
     * there and handle(Exception) both call m_accessor. A failed authentication or setup makes the
     * constructor throw, so no half-built connection is returned.
     */
    AccessorSaintConnection( String clientAuthUname ,
            String clientUnamePassHash ,
            SaintConnectionManager connectionManager ,
            AccessorASIF accessor ,
            Socket socket ,
            SAINTServerInitParams serverParams )
        throws SAINTException
    {
        try {
            m_socket = socket ;

            // For an unconnected socket this returns null, which fails the instanceof test below
            // and leaves the empty defaults in place.
            SocketAddress subcomponentAddress = m_socket.getRemoteSocketAddress() ;
            if ( subcomponentAddress instanceof InetSocketAddress ) {
                InetSocketAddress subcomponentInetAddress = ( InetSocketAddress ) subcomponentAddress ;
                m_subcomponentHostname = subcomponentInetAddress.getAddress()
                        .getHostAddress() ;
                m_subcomponentPort = subcomponentInetAddress.getPort() ;
            }

            m_accessor = accessor ;
            m_saintConnectionManager = connectionManager ;

            initializeConnection(
                    clientAuthUname ,
                    clientUnamePassHash ,
                    connectionManager ,
                    socket ,
                    serverParams ) ;

            if ( Flags.DBG && Log.debug.isLoggable( Level.FINE ) ) {
                Log.debug.log( Level.FINE , "Created " + this ) ;
            }
        }
        catch ( RuntimeException re ) {
            // Runtime exceptions are rethrown unchanged, so only checked exceptions are wrapped
            // below as SAINT_ERROR_1 with the original as the cause.
            throw re ;
        }
        catch ( Exception ex ) {

            if ( Flags.DBG && Log.debug.isLoggable( Level.WARNING ) ) {
                Log.debug.log( Level.WARNING ,
                        "Error setting up saintConnection=" + this ) ;
            }

            if ( Flags.DBG ) {
                ex.printStackTrace() ;
            }
            throw new SAINTException( ErrorID.SAINT_ERROR_1 ,
                    ex.getLocalizedMessage() ,
                    ex ) ;
        }
    }

    /**
     * Protected factory for the RPC object. Besides returning it, it also stores the instance in
     * m_saintRPC.
     */
    protected SaintRPC createSaintRPC( InputStream in ,
            OutputStream out ,
            String eltDefFile )
        throws SAINTException
    {
        m_saintRPC = new BasicSaintRPC( "SaintRPC" ,
                this ,
                in ,
                out ,
                eltDefFile ) ;

        return m_saintRPC ;
    }

    /**
     * The RPC is closed before the socket. An IOException from closing the socket ends the method
     * without the final debug message.
     */
    void close()
    {
        try {

            if ( Flags.DBG && Log.debug.isLoggable( Level.FINE ) ) {
                Log.debug.log( Level.FINE , "Closing " + this ) ;
            }
            m_saintRPC.close() ;
            if ( Flags.DBG && Log.debug.isLoggable( Level.FINE ) ) {
                Log.debug.log( Level.FINE , "Closing the socket for " + this ) ;
            }
            m_socket.close() ;
            if ( Flags.DBG && Log.debug.isLoggable( Level.FINE ) ) {
                Log.debug.log( Level.FINE , "Closed " + this ) ;
            }
        }
        catch ( IOException ex ) {}
    }

    /**
     * Called only after authenticateClient returns normally. The input-object, status and log
     * handlers, and this object as exception handler, are therefore attached only to connections
     * that passed authentication.
     */
    private void registerHandlers()
    {
        InputObjectsHandler inHandler = new InputObjectsHandler() ;
        m_saintRPC.setMessageHandler(
                InputObjectsMessage.TYPE_INPUT_OBJECTS ,
                inHandler ) ;

        StatusHandler statusHandler = new StatusHandler() ;
        m_saintRPC.setMessageHandler(
                "STATUS" ,
                statusHandler ) ;

        LogHandler logHandler = new LogHandler() ;
        m_saintRPC.setMessageHandler(
                "LOG" ,
                logHandler ) ;

        // Set the exception handler to be ourself for
        // now so that if an exception occurs asynchronously
        // we will handle it.

        m_saintRPC.setExceptionHandler( this ) ;
    }

    /**
     * The steps run in a fixed order: TLS handshake, streams, element definitions file, timeout,
     * then RPC creation and start. Authentication comes next, and handler registration last; a
     * failure at any step stops the rest.
     */
    private void initializeConnection(
            String username ,
            String uNamePassHash ,
            SaintConnectionManager connectionManager ,
            Socket socket ,
            SAINTServerInitParams serverParams )
        throws SAINTException
    {
        try {
            if ( socket instanceof SSLSocket ) {
                // Done here, before one thread reads the socket while another writes to it
                ( ( SSLSocket ) socket ).forceHandshake() ;
            }
            InputStream in = socket.getInputStream() ;
            OutputStream out = socket.getOutputStream() ;

            // If the "saint.eltDefsFile" lookup yields null, toString throws NullPointerException.
            // That exception passes through the RuntimeException catch unwrapped.
            String eltDefsFile = serverParams.getParameter( "saint.eltDefsFile" ).toString() ;

            if ( Flags.DBG && Log.debug.isLoggable( Level.FINER ) ) {
                Log.debug.log( Level.FINER ,
                        this + " about to read server params from " + eltDefsFile ) ;
            }

            // A value of zero or less keeps the 60000 ms default.
            int timeout = serverParams.getSynchronousMessageTimeout() ;
            if ( timeout > 0 ) {
                m_synchronousMessageTimeout = timeout * 1000 ;
            }

            if ( Flags.DBG && Log.debug.isLoggable( Level.FINER ) ) {
                Log.debug.log( Level.FINER ,
                        this + " about to create a Saint RPC" ) ;
            }

            m_saintRPC = createSaintRPC( in ,
                    out ,
                    eltDefsFile ) ;

            // The RPC task is registered, given its thread and started before authenticateClient
            // sends the challenge and waits for the reply through it.
            addTask( m_saintRPC ) ;
            // Create the task thread and start the
            // SaintRPC task.
            m_saintRPC.createTaskThread() ;
            m_saintRPC.start() ;

            if ( Flags.DBG && Log.debug.isLoggable( Level.FINER ) ) {
                Log.debug.log( Level.FINER ,
                        this + " started the SaintRPC task." ) ;
            }

            if ( Flags.DBG && Log.debug.isLoggable( Level.FINE ) ) {
                Log.debug.log( Level.FINE , this
                        + " authenticating the client." ) ;
            }
            authenticateClient( username , uNamePassHash , socket ) ;

            if ( Flags.DBG && Log.debug.isLoggable( Level.FINE ) ) {
                Log.debug.log( Level.FINE , "Client authenticated for " + this ) ;
            }
            registerHandlers() ;
        }
        catch ( RuntimeException re ) {
            throw re ;
        }
        catch ( Exception ex ) {
            if ( Flags.DBG ) {
                Log.debug.warning( this
                        + " hit an exception in initializeConnection = " + ex ) ;
            }
            throw new SAINTException( ErrorID.SAINT_ERROR_1 ,
                    ex.getLocalizedMessage() ,
                    ex ) ;
        }
    }

    /**
     * A digest challenge is built from the username and password hash. A fresh random 3DES session
     * key is encrypted with a key derived from the hash and sent together with the challenge. The
     * method then waits up to m_synchronousMessageTimeout for an AuthResponse. The subcomponent
     * info and the session key are stored only after the response checks out.
     */
    private void authenticateClient( String username ,
            String unamePassHash ,
            Socket socket )
        throws SAINTException
    {

        // Send auth challenge.
        DigestAuthenticator digestAuth = new DigestAuthenticator( username ,
                unamePassHash ) ;

        // The two strings are joined with no separator; username "agent" with hash "abc" gives
        // "agentabc".
        String clientID = username + unamePassHash ;

        String nonce = digestAuth.generateChallenge( clientID ) ;

        AuthRequestMessage msg = new AuthRequestMessage() ;
        msg.setChallenge( nonce ) ;

        byte[] sessionKey = getRandom3DESKey() ;
        String encryptedSessionKey = encryptSessionKey( unamePassHash , sessionKey ) ;
        msg.setBase64EncodedEncryptedSessionKey( encryptedSessionKey ) ;

        // Now, we have to ask for the reply to this message.
        AuthResponse expectedReply = ( AuthResponse ) m_saintRPC.sendMessageWithReply( msg ,
                m_synchronousMessageTimeout ) ;

        // A null reply is treated as a timeout and reported as an authentication failure, the same
        // error a wrong response gets.
        if ( expectedReply == null ) {
            if ( Flags.DBG ) {
                Log.debug.warning( "Timed-out authenticating " + this ) ;
            }
            throw new SAINTException( ErrorID.SAINT_CLIENT_AUTH_FAILED ) ;
        }

        String response = expectedReply.getAuthResponse() ;

        if ( !digestAuth.checkResponse( response ) ) {
            if ( Flags.DBG ) {
                Log.debug.warning( "Authentication failed for " + this ) ;
            }
            throw new SAINTException( ErrorID.SAINT_CLIENT_AUTH_FAILED ) ;
        }

        // Only here is m_info set, so toString shows no subcomponent info until authentication has
        // succeeded.
        m_info = expectedReply.getSCInfo() ;
        m_saintRPC.setSessionKey( sessionKey ) ;
    }

    /**
     * The 24-byte key comes from the password hash through generate3DESKeyBytesFromString. It
     * encrypts the session key, and the ciphertext is Base64-encoded for the AUTH_REQUEST message.
     */
    private String encryptSessionKey( String unamePassHash , byte[] sessionKey )
    {
        Encryptor encryptor = new Encryptor() ;
        encryptor.initialize() ;
        byte[] passwordKeyDES = generate3DESKeyBytesFromString( unamePassHash ) ;
        encryptor.setKey( passwordKeyDES ) ;
        // Encrypt the session key with the key derived from the password hash.
        byte[] encryptedSessionKeyBytes = encryptor.encryptToBytes( sessionKey ) ;
        return Utils.base64EncodeToString( encryptedSessionKeyBytes ) ;
    }

    /**
     * A new Encryptor is created and initialized for each call, so every connection gets its own
     * random session key.
     */
    private byte[] getRandom3DESKey()
    {
        Encryptor encryptor = new Encryptor() ;

        encryptor.initialize() ;

        return encryptor.generateKey() ;
    }

    /**
     * Fills a 24-byte key by repeating the UTF-8 bytes of the string in a cycle, and strings
     * longer than 24 bytes are cut to their first 24. An empty string throws RuntimeException, and
     * a null string throws NullPointerException at getBytes.
     */
    static byte[] generate3DESKeyBytesFromString( String keyStr )
    {
        byte[] key3DES = new byte[KEY_LEN_3DES] ;

        byte[] keyStrBytes = null ;

        try {
            keyStrBytes = keyStr.getBytes( "UTF8" ) ;
        }
        catch ( UnsupportedEncodingException ex ) {
            // Shouldn't happen.
        }

        if ( keyStrBytes == null || keyStrBytes.length == 0 ) {
            throw new RuntimeException(
                    "The key string must not be empty." ) ;
        }

        // For a 10-byte string the key is bytes 0–9, then 0–9 again, then 0–3, which fills indexes
        // 0 to 23.
        for ( int i = 0 ; i < key3DES.length ; i++ ) {
            key3DES[i] = keyStrBytes[i % keyStrBytes.length] ;
        }

        return key3DES ;
    }

    /**
     * This nested class is used to handle input object messages coming in asynchronously.
     */
    private class InputObjectsHandler
            implements RPCMessageHandler
    {
        /**
         * Unpacks the input objects and forwards them to the accessor. It returns null rather than
         * a reply object.
         */
        public SaintObject handle( SaintMsg messageToHandle )
        {
            InputObjectsMessage msg = ( InputObjectsMessage ) messageToHandle ;

            InputObject[] objects = msg.getInputObjects() ;

            AccessorSaintConnection.this.handleInputObjects( objects ) ;

            return null ;
        }
    }

    /**
     * Handles an array of input objects.
     * 
     * @param inputObjects The input objects.
     */
    private void handleInputObjects( InputObject[] inputObjects )
    {
        if ( Flags.DBG ) {
            Log.debug.finer( "handling " + inputObjects.length + " input objects." ) ;
        }

        // The accessor receives this connection along with the objects, so it can tell which
        // subcomponent sent them.
        m_accessor.handleInputObjects( inputObjects ,
                this ) ;
    }

    /**
     * This nested class is used to handle status messages that come in asynchronously.
     */
    private class StatusHandler
            implements RPCMessageHandler
    {
        /**
         * Forwards the status carried by an asynchronous STATUS message to the accessor, and
         * returns no reply object.
         */
        public SaintObject handle( SaintMsg messageToHandle )
        {
            StatusMessage msg = ( StatusMessage ) messageToHandle ;

            StatusObject status = msg.getStatus() ;

            AccessorSaintConnection.this.handleStatus( status ) ;

            return null ;
        }
    }

    /**
     * Handle an incoming status from the subcomponent.
     * 
     * @param status The status.
     */
    private void handleStatus( StatusObject status )
    {
        if ( Flags.DBG ) {
            Log.debug.finer( "handling status" ) ;
        }

        m_accessor.handleStatus( status ,
                this ) ;
    }

    /**
     * This nested class is used to handle log messages asynchronously.
     */
    private class LogHandler
            implements RPCMessageHandler
    {
        public SaintObject handle( SaintMsg messageToHandle )
        {
            LogMessage msg = ( LogMessage ) messageToHandle ;

            // Messages not flagged for the accessor are dropped, and with debugging on only their
            // logger name is traced at FINEST.
            if ( msg.shouldMessageBeLoggedToAccessor() ) {
                AccessorSaintConnection.this.handleLogMessage( msg ) ;
            }
            else {
                if ( Flags.DBG && Log.debug.isLoggable( Level.FINEST ) ) {
                    Log.debug.log(
                            Level.FINEST ,
                            "Dropping log message {0}" ,
                            msg.getLoggerName() ) ;
                }
            }

            return null ;
        }
    }

    /**
     * Handle an incoming log message from the subcomponent.
     * 
     * @param msg The LogMessage object.
     */
    private void handleLogMessage( LogMessage msg )
    {
        if ( Flags.DBG ) {
            Log.debug.finer( "Handling a log message."
                    + "  logger = " + msg.getLoggerName()
                    + " log level = " + msg.getLogLevel()
                    + " log message = " + msg.getLogText() ) ;
        }

        m_accessor.log( msg.getLoggerName() ,
                msg.getLogLevel() ,
                msg.getLogText() ,
                this ) ;
    }

    /**
     * Maps a reply to success or an exception. A null reply throws SAINT_NULL_REPLY_OBJECT, and
     * any object other than a SaintError returns normally. For a SaintError, the
     * "saint.msg.error.msg" text is looked up as an ErrorID name.
     */
    private void checkForError( SaintObject object )
        throws SAINTException
    {

        if ( object == null ) {
            if ( Flags.DBG ) {
                Log.debug.fine( "SaintObject is null in " + this ) ;
            }
            throw new SAINTException( ErrorID.SAINT_NULL_REPLY_OBJECT ) ;
        }

        if ( !( object instanceof SaintError ) ) {
            // no error here.
            return ;
        }

        // There was an exception at the subcomponent.
        SaintError errorObject = ( SaintError ) object ;

        String msg = ( String ) errorObject.getParameter( "saint.msg.error.msg" ) ;

        if ( Flags.DBG ) {
            Log.debug.warning( "Error " + msg + " sent from the subcomponent for " + this ) ;
        }

        // Find the error code based on the error ID
        ErrorID errorID = ErrorID.getErrorIDByName( msg ) ;

        // A text that names a known ErrorID is rethrown with that ID. Any other text, for example
        // a free-form message, becomes SAINT_SUBCOMPONENT_ERROR_1 with the text attached.
        if ( errorID != null ) {
            // Send an exception based on the error code.
            throw new SAINTException( errorID ) ;
        }

        throw new SAINTException( ErrorID.SAINT_SUBCOMPONENT_ERROR_1 , msg ) ;
    }

    // ***************************************************************************************
    // Implementation for the SaintASIF interface.
    // ***************************************************************************************

    public void configure( SubcomponentConfigObj configObj )
        throws SAINTException
    {

        // Sent without waiting for a reply, as is the initialize message below, so subcomponent
        // errors are not reported to the caller here.
        ConfigMessage msg = new ConfigMessage() ;
        msg.setConfigObject( configObj ) ;

        if ( Flags.DBG ) {
            Log.debug.finer( this + "sending a configure message." ) ;
        }

        m_saintRPC.sendMessage( msg ) ;
    }

    public void initialize( SubcomponentConfigObj configObject )
        throws SAINTException
    {
        InitializeMessage msg = new InitializeMessage() ;
        msg.setConfigObject( configObject ) ;

        if ( Flags.DBG ) {
            Log.debug.finer( this + " sending an initialize message." ) ;
        }

        m_saintRPC.sendMessage( msg ) ;
    }

    /**
     * A null reply, meaning no answer within the timeout, is not treated as an error here; only a
     * SaintError reply throws.
     */
    public void start()
        throws SAINTException
    {
        StartMessage msg = new StartMessage() ;

        if ( Flags.DBG ) {
            Log.debug.finer( this + " starting the subcomponent." ) ;
        }

        SaintObject replyObject = m_saintRPC.sendMessageWithReply( msg ,
                m_synchronousMessageTimeout ) ;

        if ( replyObject != null ) {
            checkForError( replyObject ) ;
        }
    }

    /**
     * The shutdown delay travels inside the message. The wait for the reply uses
     * m_synchronousMessageTimeout regardless, and a null reply is ignored as in start.
     */
    public void shutdown( int timeBeforeShutdownMilliSeconds )
        throws SAINTException
    {
        ShutdownMessage msg = new ShutdownMessage() ;
        msg.setTimeout( timeBeforeShutdownMilliSeconds ) ;

        if ( Flags.DBG ) {
            Log.debug.finer( this + " shutting down the subcomponent." ) ;
        }

        SaintObject replyObject = m_saintRPC.sendMessageWithReply( msg ,
                m_synchronousMessageTimeout ) ;

        if ( replyObject != null ) {
            checkForError( replyObject ) ;
        }
    }

    /**
     * Works like shutdown: the stop delay goes in the message, the reply wait uses the synchronous
     * timeout, and a null reply is not an error.
     */
    public void stop( int timeBeforeStopMilliSeconds )
        throws SAINTException
    {
        StopMessage msg = new StopMessage() ;
        msg.setTimeout( timeBeforeStopMilliSeconds ) ;

        if ( Flags.DBG ) {
            Log.debug.finer( this + " stopping the subcomponent." ) ;
        }

        SaintObject replyObject = m_saintRPC.sendMessageWithReply( msg ,
                m_synchronousMessageTimeout ) ;

        if ( replyObject != null ) {
            checkForError( replyObject ) ;
        }
    }

    /**
     * Unlike start and stop, this calls checkForError without a null check, so a timed-out request
     * throws SAINT_NULL_REPLY_OBJECT.
     */
    public StatusObject getStatus()
        throws SAINTException
    {
        GetStatusMessage msg = new GetStatusMessage() ;

        if ( Flags.DBG ) {
            Log.debug.finer( this + " retrieving status from the subcomponent." ) ;
        }

        SaintObject statusReply = m_saintRPC.sendMessageWithReply( msg ,
                m_synchronousMessageTimeout ) ;
        checkForError( statusReply ) ;
        return ( StatusObject ) statusReply ;
    }

    /**
     * Sent without waiting for a reply; nothing is returned to the caller here.
     */
    public void getObjects( ObjectRequest request )
        throws SAINTException
    {
        GetObjectsMessage msg = new GetObjectsMessage() ;
        msg.setObjectRequest( request ) ;

        if ( Flags.DBG ) {
            Log.debug.finer( this
                    + " retrieiving objects asynchronously from the subcomponent." ) ;
        }

        m_saintRPC.sendMessage( msg ) ;
    }

    /**
     * Waits up to m_synchronousMessageTimeout. A missing reply throws SAINT_NULL_REPLY_OBJECT
     * through checkForError, and a SaintError reply throws its mapped error.
     */
    public InputObject[] getObjectsSync( ObjectRequest request )
        throws SAINTException
    {
        GetObjectsSyncMessage msg = new GetObjectsSyncMessage() ;
        msg.setObjectRequest( request ) ;

        if ( Flags.DBG ) {
            Log.debug.finer( this
                    + " retrieiving objects synchronously from the subcomponent." ) ;
        }

        SaintObject replyObject = m_saintRPC.sendMessageWithReply( msg ,
                m_synchronousMessageTimeout ) ;

        checkForError( replyObject ) ;

        InputObjectList inputObjectList = ( InputObjectList ) replyObject ;

        if ( inputObjectList != null ) {
            return inputObjectList.getObjects() ;
        }

        return null ;
    }

    /**
     * Returns the info taken from the AuthResponse during authentication.
     */
    public SubComponentInfo getSubComponentInfo()
    {
        return m_info ;
    }

    // ***************************************************************************************
    // Implementation for the ExceptionHandler interface.
    // ***************************************************************************************

    public void handle( Exception t )
    {
        // Convert to a SAINT exception and send to the
        // accessor.
        SAINTException saintException = new SAINTException( ErrorID.SAINT_ERROR_1 ,
                t.getLocalizedMessage() ,
                t ) ;
        if ( Flags.DBG ) {
            Log.debug.fine( this + " handling an exception = " + t ) ;
        }

        // The accessor receives the failure wrapped as SAINT_ERROR_1 with the original as the
        // cause. This method neither closes the connection nor stops the RPC.
        m_accessor.handleException( saintException ,
                this ) ;
    }

    /**
     * Until authentication sets m_info, the info part is empty, so construction-time debug output
     * looks like "[AccessorSaintConnection@123  (host:port)]".
     */
    public String toString()
    {
        return "[AccessorSaintConnection@" + hashCode()
                + " " + ( m_info != null ? m_info.getInfoString() : "" )
                + " (" + m_subcomponentHostname + ":" + m_subcomponentPort + ")]" ;
    }
}
