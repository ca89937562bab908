package com.sun.directory.wps.saint;

import com.sun.directory.wps.config.connector.SubcomponentConfigObj;
import com.sun.directory.wps.config.connector.accessor.SubComponentPersistentParams;
import com.sun.directory.wps.task.BasicTaskManager;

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

    private Socket m_socket = null;

    private BasicSaintRPC m_saintRPC = null;

    private SubcomponentSCSIF m_subcomponent = null;

    private SubComponentInfo m_info = null;

    private String m_username = null;

    private String m_password = null;

    private class InitHandler implements RPCMessageHandler
    {

        public SaintObject handle(SaintMsg messageToHandle)
        {
            handleInit((InitializeMessage) messageToHandle);
            return null;
        }
    }

    private class ConfigureHandler implements RPCMessageHandler
    {

        public SaintObject handle(SaintMsg messageToHandle)
        {
            handleConfigure((InitializeMessage) messageToHandle);
            return null;
        }
    }

    private class StartHandler implements RPCMessageHandler
    {

        public SaintObject handle(SaintMsg messageToHandle)
        {
            handleStart((ControlMessage) messageToHandle);
            return null;
        }
    }

    private class ShutdownHandler implements RPCMessageHandler
    {

        public SaintObject handle(SaintMsg messageToHandle)
        {
            handleShutdown((ControlMessage) messageToHandle);
            return null;
        }
    }

    private class StopHandler implements RPCMessageHandler
    {

        public SaintObject handle(SaintMsg messageToHandle)
        {
            handleStop((ControlMessage) messageToHandle);
            return null;
        }
    }

    private class GetStatusHandler implements RPCMessageHandler
    {

        public SaintObject handle(SaintMsg messageToHandle)
        {
            GetStatusMessage request = (GetStatusMessage) messageToHandle;
            SaintObject retObject = handleGetStatus(request);
            return retObject;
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
            SaintObject retObject = handleGetObjectsSync(request);
            return retObject;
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

            m_socket = new Socket(host, port);
            assert false : "This code should not be used.";

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * this sends the input objects in a message.
     */
    public void sendObjects(SaintObject[] inputObjects)
    {
        InputObjectsMessage msg = new InputObjectsMessage();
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

    private void handleConfigure(InitializeMessage configMessage)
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
        StatusObject status = m_subcomponent.getStatus();

        return status;
    }

    private void handleGetObjects(GetObjectsMessage getObjectsMsg)
    {
        ObjectRequest request = getObjectsMsg.getObjectRequest();
        m_subcomponent.getObjects(request);
    }

    private SaintObject handleGetObjectsSync(GetObjectsMessage getObjectsMsg)
    {
        ObjectRequest request = getObjectsMsg.getObjectRequest();
        SaintObject objects = m_subcomponent.getObjectsSync(request);

        return objects;
    }

    /**
     * The connector has sent us a message in which we should respond with an
     * authentication reply message.
     * 
     * @param authMsg
     */
    private void handleAuthRequest(AuthRequestMessage authMsg)
    {
        String nonce = authMsg.getChallenge();
        String reply = createExpectedReply(m_username, m_password, nonce);
        AuthResponse response = new AuthResponse(reply, m_info);

        ReplyMessage msg = new ReplyMessage(authMsg, response);
        m_saintRPC.sendMessage(msg);
    }

    /**
     * Builds the authentication reply in the form
     * username:MD5(MD5(username:password):nonce).
     */
    private String createExpectedReply(String username, String password,
            String nonce)
    {
        String hash = MD5.getHashString(username + ":" + password);
        String reply = username + ":" + MD5.getHashString(hash + ":" + nonce);

        return reply;
    }

}
