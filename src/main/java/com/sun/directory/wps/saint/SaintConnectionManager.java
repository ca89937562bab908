package com.sun.directory.wps.saint;

import com.sun.directory.wps.config.connector.accessor.SAINTServerInitParams;
import com.sun.directory.wps.error.ErrorID;
import com.sun.directory.wps.flags.Flags;
import com.sun.directory.wps.task.BasicTask;
import com.sun.directory.wps.task.BasicTaskManager;
import com.sun.directory.wps.task.InputInterruptedException;
import com.sun.directory.wps.task.TaskManager;
import com.sun.directory.wps.util.Encryptor;
import com.sun.directory.wps.util.ExceptionDumper;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.logging.Level;

import org.mozilla.jss.CryptoManager;
import org.mozilla.jss.InitializationValues;
import org.mozilla.jss.ssl.SSLHandshakeCompletedEvent;
import org.mozilla.jss.ssl.SSLHandshakeCompletedListener;
import org.mozilla.jss.ssl.SSLSecurityStatus;
import org.mozilla.jss.ssl.SSLServerSocket;
import org.mozilla.jss.ssl.SSLSocket;
import org.mozilla.jss.util.Password;

/**
 * Listens on the saint server socket for SAINT clients. <br/>
 * When saint clients (aka subcomponents) attempt to make a connection this class
 * will create a separate channel for it. This is the "Connection" referred to in
 * the class name.
 */
public class SaintConnectionManager 
    extends BasicTaskManager
    implements SaintServer
{ 
    /**
     * The accessor ASIF that will have this class pass the connection to 
     * once it is established.
     */
    private AccessorASIF m_accessor = null;
    
    /**
     * The SAINT server parameters (host, port, SSL settings, client credentials).
     */
    private SAINTServerInitParams m_saintServerParams = null;
        
    /**
     * A collection of <tt>AccessorSaintConnection</tt> objects that have been 
     * created for the current set of connected SAINT clients.
     */
    private Set m_connections = new HashSet();

    /**
     * The encryptor to be used for SSL connections
     */
    private Encryptor encryptor = new Encryptor();

    /**
     * Whether SSL should be used
     */
    private boolean useSSL = true;

    /**
     * the host name of this server
     */
    private String m_host = "";

    /**
     * the port number of this server
     */
    private int m_port = 0;
    
    /**
     * The server socket that listens to the saint port for
     * SAINT subcomponent connection requests.
     */
    private SSLServerSocket sslListener = null;

    /**
     * Socket variant of the above.
     */
    private ServerSocket listener = null;
    
    /**
     * Whether this task has been shutdown.
     */
    private volatile boolean m_shutdown = false;
    
    /**
     * Displays the connection manager name for debugging purposes.
     */
    public String toString() {
        return new StringBuffer()
                .append("[")
                .append(useSSL ? "saints" : "saint")
                .append("://")
                .append(m_host)
                .append(":")
                .append(m_port)
                .append(", ")
                .append(m_connections.size())
                .append(" cxns]")
                .toString();
    }

    /**
     * Creates the username password hash for the client
     */
    private String createUsernamePasswordHash() {
        String username = m_saintServerParams.getClientAuthUsername();
        String password = m_saintServerParams.getClientAuthPassword();
        return MD5.getHashString(new StringBuffer().append(username).
                append(":").append(password).toString());
    }



    /**
     * Handle new wps connections.
     */
    private void handleIncomingConnections(Socket socket) {
        AccessorSaintConnection saintConnection = null;
        try {
            String username = m_saintServerParams.getClientAuthUsername();
            String unamePassHash = createUsernamePasswordHash();

            if (Flags.DBG) {
                Log.debug.fine(this+" creating a new AccessorSaintConnection.");
            }

            saintConnection =
                new AccessorSaintConnection(username, unamePassHash, this, m_accessor, 
                                            socket, m_saintServerParams);
            
            addConnection(saintConnection);
            
            if (Flags.DBG) {
                Log.debug.fine(this+" passing the new connection "+saintConnection+
                                   " to the accessor");
            }
            m_accessor.handleNewConnection(saintConnection);
        } catch(SAINTException saintEx) {
            Log.audit.log(java.util.logging.Level.WARNING, 
                    "SAINT_CONNECTION_FAILED_3", 
                    new Object[] {m_port + "", socket.getRemoteSocketAddress(),
                            saintEx.getFullLocalizedMessage()});
            
            closeConnection(saintConnection);
            try {
                socket.close();
            } catch (IOException ioe) {
                if (Flags.DBG) {
                    Log.debug.fine("For " + saintConnection +
                            " the socket close failed because " + ioe);
                }
            }
        }
    }

    /**
     * For waiting until subcomponents call in to the accessor to make 
     * connections.
     */
    private class SocketTask extends BasicTask
    {      
        
        /** Accept timeout on the server socket; zero waits indefinitely. */
        private static final int SERVER_SOCKET_ACCEPT_TIMEOUT_MS = 0;
        /**
         * SSL Listener
         */
        SSLServerSocket m_ssl_socket = null;
            
        /**
         * Socket Listener
         */
        ServerSocket m_socket = null;
        
        SocketTask(String taskName, TaskManager taskManager)
        {
            super(taskName, taskManager);
        }
        
        public void initialize(Object args)
        {
            try {
                if (useSSL) {
                    m_ssl_socket = (SSLServerSocket)args;
                    m_ssl_socket.setSoTimeout(SERVER_SOCKET_ACCEPT_TIMEOUT_MS);
                } else {
                    m_socket = (ServerSocket)args;
                    m_socket.setSoTimeout(SERVER_SOCKET_ACCEPT_TIMEOUT_MS);
                }
            } catch (SocketException e) {
                if (Flags.DBG && Log.debug.isLoggable(Level.WARNING)) {
                    Log.debug.log(Level.WARNING,
                        "Failed to set socket accept timeout on the socket "+
                            "because, e" + e);
                }
            }
        }

        protected Object inputOperation()  throws InputInterruptedException
        {
            Socket socketVal = null;

            try {
                socketVal = acceptSubcomponentConnection();
            } catch (SocketTimeoutException e) {
                if (Flags.DBG && Log.debug.isLoggable(Level.FINER)) {
                    Log.debug.log(Level.FINER, this +
                        " timed-out waiting for an incoming socket.");
                }
            } catch (IOException ioe) {
                if (Flags.DBG && Log.debug.isLoggable(Level.FINEST)) {
                    Log.debug.log(Level.FINEST, this + " caught IOException=" +
                        ioe);
                    Log.debug.log(Level.FINEST, this + " Stacktrace =" +
                        ExceptionDumper.getStackTrace(ioe));
                }

                closeServerSocket();
                taskHasCompleted();
                if (!SaintConnectionManager.this.isShutdown()) {
                    if (Flags.DBG) {
                        Log.debug.warning(this + " caught IOException=" + ioe);
                        Log.debug.info(this + " passing the error on to " +
                            m_accessor);
                    }
                    m_accessor.handleException(new ServerSocketSaintException(
                        ErrorID.SAINT_SOCKET_ERROR, ioe), null);
                }
                if (Flags.DBG) {
                    Log.debug.info(this +
                        " has completed because the server socket was closed.");
                }
            }
            return socketVal;
        }

        /**
         * Accept incoming socket connections from the subcomponent
         */
        private Socket acceptSubcomponentConnection()
            throws SocketTimeoutException, IOException {
            Socket socketVal = null;

            if (useSSL) {
                SSLSocket socket = null;
                try {
                    socket = (SSLSocket)m_ssl_socket.accept();
                } catch (IOException ioe) {
                    // map the JSS exception to a vanilla Java style exception.
                    throw translateJSSException(ioe);
                }

                if (Flags.DBG) {
                    Log.debug.fine(this + 
                        " accepted a new SSL socket connection from a subcomponent.");
                }
                
                socket.addHandshakeCompletedListener
                              (new HandshakeListener("SaintServer",socket));
                socketVal = socket;
            } else {
                Socket socket = null;
                socket = m_socket.accept();

                if (Flags.DBG) {
                    Log.debug.fine(this +
                        " accepted a new socket connection from a subcomponent ");
                }
                socketVal = socket;
            }
            return socketVal;
        }

        /** 
         * Translate JSS exceptions to their Java Socket library style 
         * equivalents.  Specifically, JSS's I/O exceptions indicate a timeout
         * by a "I/O operation timed out" substring in a SocketException.  We
         * map those to a java.net.SocketTimeoutException.
         * @param original The original exception thrown by JSS
         * @return The original JSS exception, or a standard java.net equivalent, 
         * if there is one.
         */
        private IOException translateJSSException(IOException original) {
            if (original instanceof SocketException) {
                String errorString = original.getMessage();
                
                // Check to see it matches the timeout condition...
                if (errorString.lastIndexOf("(-5990) I/O operation timed out") > 0) {
                    IOException newException = new SocketTimeoutException(
                            original.getMessage());
                    if (Flags.DBG && Log.debug.isLoggable(Level.FINER)) {
                        Log.debug.log(Level.FINER, 
                                this + " translating SocketException=" + original +
                                " into SocketTimeoutException=" + newException);
                    }
                    return newException;
                }
            }
            
            // Something unknown or different is going on, just return the
            // original exception.
            return original;
        }

        protected void outputOperation(Object outputObject) {
            handleIncomingConnections((Socket)outputObject);
        }
        
        protected Object processOperation(Object inputObject) {
            return inputObject;
        }

        protected void interruptInputOperation() {
            // nothing to do
        }
    };

    
    /**
     * Create a new saint connection manager to listen on the 
     * given server socket and to create implementations of the 
     * ASIF object to pass along to the given accessor object
     * when it receives connections.
     */
    public SaintConnectionManager(SAINTServerInitParams saintServerParams,
    AccessorASIF accessor) 
    throws SAINTException {

        encryptor.initialize();

        listenForIncomingConnections(saintServerParams, accessor);
    }


    /**
     * Start listening for incoming subcomponent connections using the
     * given params and the given AccessorASIF object to which the
     * connections, once they are established, should be reported and
     * handed off to.
     *
     * <p> If called a second time with different parameters, this
     * will change which accessor is notified and which port is
     * listened on. The earlier connections to the original port, if
     * any, will remain open.
     */
    public void listenForIncomingConnections(SAINTServerInitParams
        saintServerParams, AccessorASIF accessor) 
        throws SAINTException {

        try {

            // Store off a copy of the SAINT server params (host, port etc.,)
            m_saintServerParams = saintServerParams;
            m_accessor = accessor;
            sslListener = null;
            listener = null;
                
            // Store off a copy of the host and port params...
            m_port = m_saintServerParams.getPort();
            m_host = m_saintServerParams.getHost();
            useSSL = m_saintServerParams.getUseSSL();

            // Configure JSS.

            String certPrefix = null;
            String keyPrefix = null;
            String secModName = "secmod";

            if (useSSL) {
                if (Flags.DBG && Log.debug.isLoggable(Level.FINER)) {
                    Log.debug.log(Level.FINER, this + " setting up SSL.");
                }
                String securityDBPassword = m_saintServerParams.getSecurityDBPassword();
                String securityDBCertificateName = m_saintServerParams.getSecurityDBCertificateName();
                String configDir = m_saintServerParams.getSecurityDBPath();

                Password keyDBPasswordCallback = new Password(securityDBPassword.toCharArray());

                InitializationValues initializationValues = new InitializationValues(
                    configDir, certPrefix, keyPrefix, secModName);
            
                initializationValues.passwordCallback = keyDBPasswordCallback;
                initializationValues.installJSSProvider = false;
                initializationValues.removeSunProvider = false;
                Encryptor.initializeCryptoManager(initializationValues);

                SSLServerSocket.configServerSessionIDCache(10, 0, 0, null);
                  
                if (Flags.DBG && Log.debug.isLoggable(Level.FINER)) {
                    Log.debug.log(Level.FINER, this + 
                        " creating the SSL server socket.");
                }
                sslListener = new SSLServerSocket(m_port, 20);
                sslListener.setUseClientMode(false);
                sslListener.requestClientAuth(false);
                sslListener.useCache(true);
                sslListener.enableSSL3(false);
                sslListener.setServerCertNickname(securityDBCertificateName);
            } else {
                if (Flags.DBG && Log.debug.isLoggable(Level.FINER)) {
                    Log.debug.log(Level.FINER, this + " creating the server socket.");
                }
                listener = new ServerSocket(m_port, 20);
            }

            // Add the SocketTask and dispatch the thread to listen on the 
            // saint port. 
            SocketTask task = new SocketTask("SocketTask", this);
            
            addTask(task);
            if (useSSL) {
                task.initialize(sslListener);
            } else {
                task.initialize(listener);
            }

            task.createTaskThread();
            task.start();
        } catch (RuntimeException e) {
            closeServerSocket();
            throw e;
        } catch (Exception e) {
            closeServerSocket();
            if (Flags.DBG) {
                Log.debug.warning(this+" failed to listen for incoming subcomponent "+
                                  "connections because "+e);
            }
            throw new SAINTException(ErrorID.SAINT_ERROR_1, 
                                     new Object[] {e.getLocalizedMessage()},
                                     e);
        }
    }


    /**
     * Add the given connection to the set of active connections.
     */
    synchronized void addConnection(AccessorSaintConnection saintConnection) {
        if (Flags.DBG && Log.debug.isLoggable(Level.FINER)) {
            Log.debug.log(Level.FINER, this + " adding connection " + saintConnection);
        }
        m_connections.add(saintConnection);
    }


    /**
     * Close all connections from (channels) connected to SAINT clients
     */
    public void closeAllConnections() {

        if (Flags.DBG && Log.debug.isLoggable(Level.FINER)) {
            Log.debug.log(Level.FINER, this + " closing all connections");
        }

        // Clone the connections so that conccurent modifications do 
        // not take place to the internal collection
        Set allConnections = new HashSet(getAllConnections());
        Iterator iter = allConnections.iterator();
        while (iter.hasNext()) {
            AccessorSaintConnection conn = (AccessorSaintConnection)iter.next();
            if (Flags.DBG) {
                Log.debug.fine("Closing the saint connection=" + conn);
            }
            closeConnection(conn);
        }
    }


    /**
     * Shutdown the connection manager and close the connections to all
     * subcomponents that were connected to it.
     */
    public synchronized void shutdown() {
        setShutdown();
        if (Flags.DBG) {
            Log.debug.info(this + " shutting down");
        }
        closeAllConnections();
        closeServerSocket();
        if (Flags.DBG) {
            Log.debug.info(this + " has shut down");
        }
    }


    /**
     * Check whether the connection manager has set shutdown mode.
     */
    public boolean isShutdown() {
        return m_shutdown;
    }


    /**
     * Set the connection manager in shutdown mode. In this mode, a
     * failure of the server socket is no longer reported to the accessor.
     */
    public void setShutdown() {
        m_shutdown = true;
    }


    /**
     * Close the ServerSocket(s), if any.
     */
    private void closeServerSocket() {
        closeServerSocket(sslListener);
        sslListener = null;
        closeServerSocket(listener);
        listener = null;
    }


    /**
     * Close the given non-null ServerSocket, if any.
     * @param ss The server socket to close, may be null.
     */
    private void closeServerSocket(ServerSocket ss) {
        if (ss != null) {
            try {
                if (Flags.DBG) {
                    Log.debug.fine(this + " closing server socket");
                }
                ss.close();
            } catch (IOException ioe) {
                // ignore
            }
        }
    }


    /**
     * Get an unmodifiable view of the active connections.
     */
    public Set getAllConnections() {
        return Collections.unmodifiableSet(m_connections);
    }

    /** 
     * Closes the given subcomponent connection. 
     */
    public synchronized void closeConnection(SaintASIF saintConnection) {

        if (Flags.DBG) {
            Log.debug.fine(this+" closing "+saintConnection);
        }
        
        if (saintConnection != null &&
            getAllConnections().contains(saintConnection)) {
            // Close the conn
            ((AccessorSaintConnection)saintConnection).close();
            m_connections.remove(saintConnection);
        }
    }


    public static class HandshakeListener implements
        SSLHandshakeCompletedListener {

        private String listenerName = null;

        private SSLSocket socket = null;

        public HandshakeListener (String listenerName, SSLSocket s) {
            super();
            this.listenerName = listenerName;
            this.socket = s;
        }

        public void handshakeCompleted(SSLHandshakeCompletedEvent event) {
            try {
                SSLSecurityStatus status = event.getStatus();
                if (status.isSecurityOn()) {
                    if(Flags.DBG){
                    Log.debug.fine("Handshake completed : Security is ON");
                    }
                } else {
                    Log.debug.fine("Handshake completed : Security is not ON");
                }
            } catch (Exception e) {
            }
        }
    }
}
