/*
 * Links a subcomponent to its connector over one socket and carries SAINT messages both ways
 * through a BasicSaintRPC task. openConnection opens the socket, over JSS SSL when a security
 * database directory is configured, wraps its streams in the RPC, and registers one handler per
 * message type; each handler passes its message to the SubcomponentSCSIF given there. sendObjects,
 * reportStatus and log build outgoing messages on the same RPC, so openConnection must have
 * succeeded before any of them is called. An auth request is answered with a digest of the stored
 * credentials, after which the RPC switches to the session key the connector sent.
 */
package com.sun.directory.wps.saint;

import com.sun.directory.wps.accessor.JSSLDAPSocketFactory;
import com.sun.directory.wps.config.connector.SubcomponentConfigObj;
import com.sun.directory.wps.config.connector.accessor.SubComponentPersistentParams;
import com.sun.directory.wps.task.BasicTaskManager;
import com.sun.directory.wps.util.Encryptor;
import com.sun.directory.wps.util.Utils;

import java.io.IOException;
import java.net.Socket;
import java.util.logging.Level;

/**
 * This is the SaintConnection that is run by the subcomponent.
 * 
 */
public class SubcomponentSaintConnection extends BasicTaskManager implements
        SaintSCSIF
{

    /**
     * Set by openConnection and closed by closeConnection; stays null if the socket could not be
     * made.
     */
    private Socket m_socket = null;

    /**
     * Shared by every handler and outgoing method; also the lock that keeps the auth reply and the
     * key switch together.
     */
    private BasicSaintRPC m_saintRPC = null;

    /**
     * Receives every forwarded call; null until openConnection runs.
     */
    private SubcomponentSCSIF m_subcomponent = null;

    /**
     * Identity sent back inside the AuthResponse.
     */
    private SubComponentInfo m_info = null;

    /**
     * Used both for the challenge reply and, joined with the password, for the key that unwraps
     * the session key.
     */
    private String m_username = null;

    private String m_password = null;

    /** The SAINT element definitions, as the accessor's saint.eltDefsFile names them. */
    private static final String ELEMENT_DEFINITIONS = "SaintElementDefinitions";

    private class InitHandler implements RPCMessageHandler
    {

        public SaintObject handle(SaintMsg messageToHandle)
        {
            // Returns null and sends nothing itself, unlike the start, stop and shutdown handlers.
            handleInit((InitializeMessage) messageToHandle);
            return null;
        }
    }

    private class ConfigureHandler implements RPCMessageHandler
    {

        public SaintObject handle(SaintMsg messageToHandle)
        {
            handleConfigure((ConfigMessage) messageToHandle);
            return null;
        }
    }

    private class StartHandler implements RPCMessageHandler
    {

        public SaintObject handle(SaintMsg messageToHandle)
        {
            handleStart((ControlMessage) messageToHandle);
            // An explicit reply with no body acknowledges the control message after the
            // subcomponent has acted on it.
            m_saintRPC.sendMessage(new ReplyMessage(messageToHandle, null));
            return null;
        }
    }

    private class ShutdownHandler implements RPCMessageHandler
    {

        public SaintObject handle(SaintMsg messageToHandle)
        {
            handleShutdown((ControlMessage) messageToHandle);
            m_saintRPC.sendMessage(new ReplyMessage(messageToHandle, null));
            return null;
        }
    }

    private class StopHandler implements RPCMessageHandler
    {

        public SaintObject handle(SaintMsg messageToHandle)
        {
            handleStop((ControlMessage) messageToHandle);
            m_saintRPC.sendMessage(new ReplyMessage(messageToHandle, null));
            return null;
        }
    }

    private class GetStatusHandler implements RPCMessageHandler
    {

        public SaintObject handle(SaintMsg messageToHandle)
        {
            GetStatusMessage request = (GetStatusMessage) messageToHandle;
            // The subcomponent's StatusObject is handed back to the RPC layer as this handler's
            // result.
            return handleGetStatus(request);
        }
    }

    private class GetObjectsHandler implements RPCMessageHandler
    {

        public SaintObject handle(SaintMsg messageToHandle)
        {
            handleGetObjects((GetObjectsMessage) messageToHandle);
            return null;
        }
    }

    private class GetObjectsSyncHandler implements RPCMessageHandler
    {

        public SaintObject handle(SaintMsg messageToHandle)
        {
            GetObjectsMessage request = (GetObjectsMessage) messageToHandle;
            // Same message class as the asynchronous case; only the registered type decides that
            // the result comes back to the RPC layer.
            return handleGetObjectsSync(request);
        }
    }

    private class AuthHandler implements RPCMessageHandler
    {

        public SaintObject handle(SaintMsg messageToHandle)
        {
            AuthRequestMessage msg = (AuthRequestMessage) messageToHandle;
            handleAuthRequest(msg);
            return null;
        }

    }

    /**
     * Creates a connection with the credentials and identity used to answer
     * authentication requests.
     */
    public SubcomponentSaintConnection(String username, String password,
            SubComponentInfo info)
    {
        m_password = password;
        m_username = username;
        m_info = info;
    }

    public void openConnection(SubComponentPersistentParams connParams,
            SubcomponentSCSIF subcomponent)
    {
        try
        {
            m_subcomponent = subcomponent;
            SubComponentPersistentParamsFacade cpFacade = new SubComponentPersistentParamsFacade(
                    connParams);
            String host = cpFacade.getHost();
            int port = cpFacade.getPort();

            String securityDBDir = (String) connParams.getParameter(
                    SubComponentPersistentParams.PARAM_SAINT_SECURITY_DB_DIR_PATH, null);
            // A non-null directory selects SSL through JSS, trusting the certificates in that
            // database; otherwise a plain TCP socket is opened.
            if (securityDBDir != null)
            {
                // SSL through JSS, trusting the certificates in that database
                m_socket = new JSSLDAPSocketFactory(securityDBDir).makeSocket(host, port);
            }
            else
            {
                m_socket = new Socket(host, port);
            }

            // The RPC reads and writes the socket's own streams and is given this object as its
            // connection.
            m_saintRPC = new BasicSaintRPC("SaintRPC", this,
                    m_socket.getInputStream(), m_socket.getOutputStream(),
                    ELEMENT_DEFINITIONS);
            // Handlers are registered before the task thread starts, so the first message read
            // already finds its handler.
            registerHandlers();
            addTask(m_saintRPC);
            m_saintRPC.createTaskThread();
            m_saintRPC.start();

        }
        catch (Exception e)
        {
            // Any failure is printed and not passed to the caller, so fields set before the
            // failure keep their values.
            e.printStackTrace();
        }
    }

    private void registerHandlers()
    {
        m_saintRPC.setMessageHandler(InitializeMessage.TYPE_INITIALIZE,
                new InitHandler());
        m_saintRPC.setMessageHandler(ConfigMessage.TYPE_CONFIGURE,
                new ConfigureHandler());
        m_saintRPC.setMessageHandler(StartMessage.TYPE_START,
                new StartHandler());
        m_saintRPC.setMessageHandler(StopMessage.TYPE_STOP, new StopHandler());
        m_saintRPC.setMessageHandler(ShutdownMessage.TYPE_SHUTDOWN,
                new ShutdownHandler());
        // Status and auth requests are keyed by literal type strings, not by message constants.
        m_saintRPC.setMessageHandler("GET_STATUS", new GetStatusHandler());
        m_saintRPC.setMessageHandler(GetObjectsMessage.TYPE_GET_OBJECTS,
                new GetObjectsHandler());
        m_saintRPC.setMessageHandler(
                GetObjectsSyncMessage.TYPE_GET_OBJECTS_SYNC,
                new GetObjectsSyncHandler());
        m_saintRPC.setMessageHandler("AUTH_REQUEST", new AuthHandler());
    }

    /**
     * this sends the input objects in a message.
     */
    public void sendObjects(SaintObject[] inputObjects)
    {
        InputObjectsMessage msg = new InputObjectsMessage();
        // The array's runtime type must be InputObject[]; any other SaintObject[] makes this cast
        // throw ClassCastException.
        msg.setInputObjects((InputObject[]) inputObjects);
        m_saintRPC.sendMessage(msg);
    }

    public void reportStatus(StatusObject status)
    {
        StatusMessage msg = new StatusMessage();
        msg.setStatus(status);
        m_saintRPC.sendMessage(msg);
    }

    public void log(String loggerName, Level logLevel, String logMessage)
    {
        LogMessage msg = new LogMessage();
        msg.setLogText(logMessage);
        msg.setLogLevel(logLevel);
        msg.setLoggerName(loggerName);
        m_saintRPC.sendMessage(msg);
    }

    public void closeConnection()
    {
        try
        {
            if (m_socket != null)
            {
                // Guarded because openConnection may have failed before creating the socket; an
                // IOException on close is ignored.
                m_socket.close();
            }
            System.out
                    .println("SubcomponentSaintConnection.closeConnection");
        }
        catch (IOException e)
        {
        }
    }

    /*
     * The handle XXX methods below pass each message on to the SCSIF object.
     */

    private void handleInit(InitializeMessage initMessage)
    {
        SubcomponentConfigObj configObject = initMessage.getConfigObject();

        // All accessors must implement this
        m_subcomponent.initialize(configObject);
    }

    private void handleConfigure(ConfigMessage configMessage)
    {
        SubcomponentConfigObj configObject = configMessage.getConfigObject();

        // All accessors must implement this
        m_subcomponent.configure(configObject);
    }

    private void handleStart(ControlMessage startMessage)
    {
        m_subcomponent.start();
    }

    private void handleShutdown(ControlMessage shutdownMessage)
    {
        long timeToShutdown = shutdownMessage.getTimeout();
        m_subcomponent.shutdown(timeToShutdown);
    }

    private void handleStop(ControlMessage stopMessage)
    {
        long timeToShutdown = stopMessage.getTimeout();
        m_subcomponent.stop(timeToShutdown);
    }

    private SaintObject handleGetStatus(GetStatusMessage getStatusMessage)
    {
        return m_subcomponent.getStatus();
    }

    private void handleGetObjects(GetObjectsMessage getObjectsMsg)
    {
        ObjectRequest request = getObjectsMsg.getObjectRequest();
        m_subcomponent.getObjects(request);
    }

    private SaintObject handleGetObjectsSync(GetObjectsMessage getObjectsMsg)
    {
        ObjectRequest request = getObjectsMsg.getObjectRequest();
        return m_subcomponent.getObjectsSync(request);
    }

    /**
     * The connector has sent us a message in which we should respond with an
     * authentication reply message. The session key that comes with it
     * encrypts every message after that reply.
     * 
     * @param authMsg
     */
    private void handleAuthRequest(AuthRequestMessage authMsg)
    {
        // The challenge is a nonce that ties the reply to this one request.
        String nonce = authMsg.getChallenge();
        // For username "u", password "p" and nonce "n", the reply is "u:" followed by MD5 of
        // MD5("u:p") + ":n".
        String reply = createExpectedReply(m_username, m_password, nonce);
        AuthResponse response = new AuthResponse(reply, m_info);

        // The session key is encrypted with a key made from MD5(username:password)
        Encryptor encryptor = new Encryptor();
        encryptor.initialize();
        // The key comes from the hex MD5 of "username:password", so only a peer holding the same
        // credentials could have wrapped the session key.
        encryptor.setKey(AccessorSaintConnection.generate3DESKeyBytesFromString(
                MD5.getHashString(m_username + ":" + m_password)));
        // The session key arrives base64-encoded and encrypted; it is decoded, then decrypted with
        // the credential key.
        byte[] sessionKey = encryptor.decryptToBytes(Utils
                .base64Decode(authMsg.getBase64EncodedEncryptedSessionKey()));

        ReplyMessage msg = new ReplyMessage(authMsg, response);
        // No other message may go out between the reply and the switch to the key
        synchronized (m_saintRPC)
        {
            m_saintRPC.sendMessage(msg);
            m_saintRPC.setSessionKey(sessionKey);
        }
    }

    /**
     * Builds the authentication reply in the form
     * username:MD5(MD5(username:password):nonce).
     */
    private String createExpectedReply(String username, String password,
            String nonce)
    {
        // Inner hash of "username:password"; the same string also seeds the session-key decryption
        // above.
        String hash = MD5.getHashString(username + ":" + password);
        return username + ":" + MD5.getHashString(hash + ":" + nonce);
    }

}
