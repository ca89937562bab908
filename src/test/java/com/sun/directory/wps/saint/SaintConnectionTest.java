/*
 * These tests run a real SaintConnectionManager on the accessor side and a
 * SubcomponentSaintConnection on the subcomponent side over loopback sockets. Accessor and
 * Subcomponent record what each side receives into blocking queues, which the test thread polls
 * for at most 10 s. Most tests call listen to start a manager on a port the system picks, and port
 * reads that port back by reflection. connect then logs in with the shared user, and the
 * accessor's first event is newConnection carrying the SaintASIF used to drive the subcomponent.
 * Every manager and connection is kept in a list so that the @After method can close them.
 * writeFailureReachesTheExceptionHandler and sslListenerRefusesSSL3 work without a connected pair.
 */
package com.sun.directory.wps.saint;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.directory.wps.NSSTestDatabase;
import com.sun.directory.wps.config.connector.SubcomponentConfigObj;
import com.sun.directory.wps.config.connector.accessor.SAINTServerInitParams;
import com.sun.directory.wps.config.connector.accessor.SubComponentPersistentParams;
import com.sun.directory.wps.config.connector.accessor.ds.DSPluginParams;
import com.sun.directory.wps.config.connector.accessor.ds.DSPluginPersistentParams;
import com.sun.directory.wps.error.WPSyncException;
import com.sun.directory.wps.task.BasicTaskManager;
import com.sun.directory.wps.task.Task;
import com.sun.directory.wps.util.Utils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;

import org.junit.After;
import org.junit.Test;
import org.mozilla.jss.ssl.SSLSocket;

/**
 * An accessor's SaintConnectionManager and a SubcomponentSaintConnection on loopback,
 * plain and with SSL: authentication, the commands of SaintASIF reaching the SubcomponentSCSIF,
 * objects, status and logs reaching the AccessorASIF, closing.
 */
public class SaintConnectionTest {

    /**
     * The manager expects these credentials and the subcomponent logs in with them, so connect
     * must be given another password to get a refusal.
     */
    private static final String USER = "sub1";
    private static final String PASSWORD = "secret";
    /**
     * A binary attribute value that is checked byte for byte after a round trip.
     */
    private static final byte[] PHOTO = { 0, 1, 2, (byte) 0xff, 'x' };

    /** What reaches the accessor, in order: {event name, argument}. */
    static class Accessor implements AccessorASIF {
        /**
         * Unbounded FIFO of every call except handleException, so a test can assert that nothing
         * at all reached the accessor.
         */
        final BlockingQueue<Object[]> events = new LinkedBlockingQueue<Object[]>();

        public void log(String loggerName, Level logLevel, String message, SaintASIF c) {
            // The three values are joined with single spaces, so log("ds.audit", WARNING, "disk
            // full") arrives as "ds.audit WARNING disk full".
            events.add(new Object[] { "log", loggerName + " " + logLevel + " " + message });
        }

        public void handleInputObjects(InputObject[] objects, SaintASIF c) {
            events.add(new Object[] { "inputObjects", objects });
        }

        public void handleException(WPSyncException t, SaintASIF c) {
            // a closed connection; not what these tests look at
        }

        public void handleNewConnection(SaintASIF c) {
            events.add(new Object[] { "newConnection", c });
        }

        public void handleStatus(StatusObject status, SaintASIF c) {
            events.add(new Object[] { "status", status });
        }

        /** The next event other than log, or null after 10 s. */
        Object[] next(String expected) throws InterruptedException {
            // Takes the very next event of any kind, including log events, and fails the test if
            // none comes within 10 s or if its name is not the expected one.
            Object[] e = events.poll(10, TimeUnit.SECONDS);
            assertNotNull("no " + expected + " reached the accessor", e);
            assertEquals(expected, e[0]);
            return e;
        }
    }

    /** A subcomponent that records the commands it gets and answers requests. */
    static class Subcomponent implements SubcomponentSCSIF {
        /**
         * initialize and configure record the config object, and the lifecycle commands record a
         * string with their argument; getObjectsSync and getStatus answer directly and record
         * nothing.
         */
        final BlockingQueue<Object> calls = new LinkedBlockingQueue<Object>();
        /**
         * Set by connect before the connection is opened, so getObjects can answer through it.
         */
        SubcomponentSaintConnection connection;

        public void initialize(SubcomponentConfigObj scco) {
            calls.add(scco);
        }

        public void configure(SubcomponentConfigObj scco) {
            calls.add(scco);
        }

        public void start() {
            calls.add("start");
        }

        public void stop(long ms) {
            calls.add("stop " + ms);
        }

        public void shutdown(long ms) {
            calls.add("shutdown " + ms);
        }

        public void getObjects(ObjectRequest request) {
            // Reads only the first filter, so the request must carry at least one.
            calls.add("getObjects " + request.getRequestFilters()[0].getAttrVal());
            // The answer goes back as an unrequested sendObjects, so the accessor sees it as an
            // inputObjects event and not as a return value.
            connection.sendObjects(new InputObject[] { person("async") });
        }

        public SaintObject getObjectsSync(ObjectRequest request) {
            InputObjectList list = new InputObjectList();
            // Echoes the filter value as the uid, so a request for uid=jsmith returns a person
            // "jsmith".
            list.addObject(person(request.getRequestFilters()[0].getAttrVal()));
            return list;
        }

        public StatusObject getStatus() {
            // The constructor takes the message first and the code second, as the status checks in
            // the tests show.
            return new StatusObject("running", "0");
        }

        Object next() throws InterruptedException {
            Object call = calls.poll(10, TimeUnit.SECONDS);
            assertNotNull("the command did not reach the subcomponent", call);
            return call;
        }
    }

    static InputObject person(String uid) {
        InputObject o = new InputObject();
        o.addAttribute("uid", "STRING", uid);
        o.addAttribute("photo", "BINARY", PHOTO);
        return o;
    }

    /**
     * Everything a test opens is collected here so that close can release it even when an
     * assertion fails part way.
     */
    private final List<SaintConnectionManager> servers = new ArrayList<SaintConnectionManager>();
    private final List<SubcomponentSaintConnection> subcomponents =
            new ArrayList<SubcomponentSaintConnection>();

    /** Closes in the background: JSS takes up to 5 s to close a socket that another thread reads. */
    @After
    public void close() {
        // Subcomponent connections are closed before the managers that accepted them.
        Thread closer = new Thread(() -> {
            for (SubcomponentSaintConnection s : subcomponents) {
                s.closeConnection();
            }
            for (SaintConnectionManager m : servers) {
                m.shutdown();
            }
        });
        // A daemon thread, so a close that is still lingering does not keep the JVM alive after
        // the tests.
        closer.setDaemon(true);
        closer.start();
    }

    private SaintConnectionManager listen(boolean ssl, Accessor accessor) throws Exception {
        SAINTServerInitParams params = new SAINTServerInitParams();
        params.setElementDefinitionsFile("SaintElementDefinitions");
        params.setListeningHost("localhost");
        // Port 0 lets the system choose a free port; port() reads back the one that was bound.
        params.setListeningPort(0);
        params.setClientName(USER);
        params.setClientPassword(PASSWORD);
        params.setUseSSL(ssl);
        // Matches the 10 s the test queues wait, and is the bound that
        // accessorDrivesTheSubcomponent checks start and stop against.
        params.setSynchronousMessageTimeoutSeconds(10);
        // The SSL listener needs the NSS test database, its password and the name of the server
        // certificate.
        if (ssl) {
            params.setSecurityDBDirectory(NSSTestDatabase.dir().getPath());
            params.setSecurityDBPassword(NSSTestDatabase.PASSWORD);
            params.setSecurityDBCertName(NSSTestDatabase.CERT_NAME);
        }
        SaintConnectionManager manager = new SaintConnectionManager(params, accessor);
        servers.add(manager);
        return manager;
    }

    /** The port the manager listens on (it was given port 0). */
    static int port(SaintConnectionManager manager) throws Exception {
        // Reads the plain listener field first and then the SSL one; whichever socket is set gives
        // the bound port, and if neither is set the manager is not listening.
        for (String name : new String[] { "listener", "sslListener" }) {
            Field f = SaintConnectionManager.class.getDeclaredField(name);
            f.setAccessible(true);
            ServerSocket s = (ServerSocket) f.get(manager);
            if (s != null) {
                return s.getLocalPort();
            }
        }
        throw new IllegalStateException("not listening");
    }

    private SubcomponentSaintConnection connect(SaintConnectionManager manager, String password,
            Subcomponent sub, boolean ssl) throws Exception {
        SubComponentPersistentParams params = new DSPluginPersistentParams();
        params.setParameter(SubComponentPersistentParams.PARAM_SAINT_SERVER_NAME, "localhost");
        params.setParameter(SubComponentPersistentParams.PARAM_SAINT_SERVER_PORT,
                String.valueOf(port(manager)));
        // For SSL the client only needs the path to the same NSS database.
        if (ssl) {
            params.setParameter(SubComponentPersistentParams.PARAM_SAINT_SECURITY_DB_DIR_PATH,
                    NSSTestDatabase.dir().getPath());
        }
        // This subcomponent info shows up on the accessor side as "ds:ds1".
        SubcomponentSaintConnection connection = new SubcomponentSaintConnection(USER, password,
                new SubComponentInfo("ds", "ds1"));
        // Set before openConnection, so a command that arrives right after opening already finds
        // the connection.
        sub.connection = connection;
        subcomponents.add(connection);
        connection.openConnection(params, sub);
        return connection;
    }

    /** Waits (at most 10 s) for the task to end; true if it did. */
    static boolean ends(Task task) throws InterruptedException {
        // waitUntilShutdown has no timeout, so a helper thread waits instead. Joining it for 10 s
        // and then interrupting bounds the wait, and a waiter that is still alive after the join
        // means the task had not ended.
        Thread waiter = new Thread(() -> {
            try {
                task.waitUntilShutdown();
            } catch (InterruptedException e) {
                // ends the waiter
            }
        });
        waiter.start();
        waiter.join(10000);
        waiter.interrupt();
        return !waiter.isAlive();
    }

    /** Connect, authenticate, objects/status/log from the subcomponent, shutdown. */
    @Test
    public void subcomponentConnectsAndReportsToTheAccessor() throws Exception {
        Accessor accessor = new Accessor();
        SaintConnectionManager manager = listen(false, accessor);
        Subcomponent sub = new Subcomponent();
        SubcomponentSaintConnection connection = connect(manager, PASSWORD, sub, false);

        // The first event must be the new connection, which shows that authentication finished
        // before any traffic.
        SaintASIF asif = (SaintASIF) accessor.next("newConnection")[1];
        assertEquals("ds:ds1", asif.getSubComponentInfo().getInfoString());
        assertEquals(1, manager.getAllConnections().size());

        // Objects, status and log each take their own path to the matching accessor handler.
        connection.sendObjects(new InputObject[] { person("jdoe") });
        InputObject[] objects = (InputObject[]) accessor.next("inputObjects")[1];
        assertEquals(1, objects.length);
        assertEquals("jdoe", objects[0].getAttributeValue("uid"));
        connection.reportStatus(new StatusObject("degraded", "7"));
        StatusObject status = (StatusObject) accessor.next("status")[1];
        assertEquals("7", status.getStatusCode());
        assertEquals("degraded", status.getStatusMessage());
        connection.log("ds.audit", Level.WARNING, "disk full");
        assertEquals("ds.audit WARNING disk full", accessor.next("log")[1]);

        // Read before shutdown, so the connect attempt below targets the port that was actually
        // bound.
        int port = port(manager);
        manager.shutdown();
        // The connection list is already empty when shutdown returns.
        assertTrue(manager.getAllConnections().isEmpty());
        // The subcomponent's RPC task ends because the accessor closed its side.
        assertTrue(ends(connection.getTask("SaintRPC")));
        // the listening task ends once its accept gives up on the closed server socket
        assertTrue(ends(manager.getTask("SocketTask")));
        // A refused connection shows that the server socket is closed.
        try (Socket s = new Socket("localhost", port)) {
            fail("still listening");
        } catch (IOException expected) {
            // the server socket is closed
        }
    }

    /** Every SaintASIF command reaches the subcomponent. */
    @Test
    public void accessorDrivesTheSubcomponent() throws Exception {
        Accessor accessor = new Accessor();
        SaintConnectionManager manager = listen(false, accessor);
        Subcomponent sub = new Subcomponent();
        SubcomponentSaintConnection connection = connect(manager, PASSWORD, sub, false);
        SaintASIF asif = (SaintASIF) accessor.next("newConnection")[1];

        // The subcomponent receives a DSPluginParams again, and the assertion compares its
        // parameter value.
        DSPluginParams init = new DSPluginParams();
        init.addObjectClassToRetrieve("inetOrgPerson");
        asif.initialize(init);
        DSPluginParams initRead = (DSPluginParams) sub.next();
        assertEquals("inetOrgPerson",
                initRead.getParameter(DSPluginParams.PARAM_OBJECT_CLASSES_TO_RETRIEVE));
        DSPluginPersistentParams config = new DSPluginPersistentParams();
        config.setParameter(DSPluginPersistentParams.PARAM_DS_ONDEMAND, "true");
        asif.configure(config);
        DSPluginPersistentParams configRead = (DSPluginPersistentParams) sub.next();
        assertEquals("true", configRead.getParameter(DSPluginPersistentParams.PARAM_DS_ONDEMAND));

        // start and stop send no reply, so the pair taking less than the 10 s sync timeout shows
        // that neither call blocked waiting for one.
        long before = System.currentTimeMillis();
        asif.start();
        assertEquals("start", sub.next());
        // The timeout arrives as given, so stop(1500) is recorded as "stop 1500".
        asif.stop(1500);
        assertEquals("stop 1500", sub.next());
        assertTrue("start/stop waited for a reply that never came",
                System.currentTimeMillis() - before < 10000);

        // A synchronous round trip that Subcomponent.getStatus answers without going through the
        // calls queue.
        StatusObject status = asif.getStatus();
        assertEquals("0", status.getStatusCode());
        assertEquals("running", status.getStatusMessage());

        ObjectRequest request = new ObjectRequest();
        request.addRequestFilter(new ObjectRequestFilter("uid", "jsmith", "="));
        InputObject[] objects = asif.getObjectsSync(request);
        assertEquals(1, objects.length);
        assertEquals("jsmith", objects[0].getAttributeValue("uid"));
        // The BINARY photo comes back as a base64 string, and decoding it gives the original
        // bytes.
        assertArrayEquals(PHOTO, Utils.base64Decode((String) objects[0].getAttributeValue("photo")));

        // The asynchronous request returns at once; the result arrives later through the
        // subcomponent's sendObjects.
        asif.getObjects(request);
        assertEquals("getObjects jsmith", sub.next());
        InputObject[] async = (InputObject[]) accessor.next("inputObjects")[1];
        assertEquals("async", async[0].getAttributeValue("uid"));

        asif.shutdown(2500);
        assertEquals("shutdown 2500", sub.next());

        // Only the connections are closed here; the manager itself is left for the @After method.
        manager.closeAllConnections();
        assertTrue(manager.getAllConnections().isEmpty());
        assertTrue(ends(connection.getTask("SaintRPC")));
    }

    /** With SSL: the subcomponent reaches the accessor over a JSS SSL socket. */
    @Test
    public void sslSession() throws Exception {
        Accessor accessor = new Accessor();
        SaintConnectionManager manager = listen(true, accessor);
        Subcomponent sub = new Subcomponent();
        SubcomponentSaintConnection connection = connect(manager, PASSWORD, sub, true);
        SaintASIF asif = (SaintASIF) accessor.next("newConnection")[1];
        // The RPC task exists once the SSL connection is up.
        assertTrue(connection.getTask("SaintRPC") != null);

        // A synchronous request and an asynchronous report both cross the SSL connection.
        assertEquals("running", asif.getStatus().getStatusMessage());
        connection.reportStatus(new StatusObject("stopped", "3"));
        assertEquals("3", ((StatusObject) accessor.next("status")[1]).getStatusCode());
    }

    /** The SSL listener negotiates TLS only: a client that offers SSL 3.0 alone is refused. */
    @Test
    public void sslListenerRefusesSSL3() throws Exception {
        SaintConnectionManager manager = listen(true, new Accessor());
        // A raw JSS socket aimed straight at the SSL listener, without
        // SubcomponentSaintConnection.
        SSLSocket s = new SSLSocket("localhost", port(manager));
        try {
            // TLS is switched off and only SSL 3.0 is on, so the client offers nothing the
            // listener accepts and forceHandshake must throw.
            s.enableTLS(false);
            s.enableSSL3(true);
            s.forceHandshake();
            fail("an SSL 3.0 handshake succeeded: " + s.getStatus().getCipher());
        } catch (SocketException expected) {
            // no protocol in common
        } finally {
            s.close();
        }
    }

    /** A wrong password: audited as SAINT_CONNECTION_FAILED_3, no connection for the accessor. */
    @Test
    public void wrongPasswordIsRefused() throws Exception {
        // Collects audit records from the server's threads for the test thread to poll.
        final BlockingQueue<LogRecord> audit = new LinkedBlockingQueue<LogRecord>();
        Handler capture = new Handler() {
            public void publish(LogRecord r) {
                audit.add(r);
            }

            public void flush() {
            }

            public void close() {
            }
        };
        // Without LogConfig the audit logger is the shared OFF logger: open it for this test
        Level level = Log.audit.getLevel();
        // The level and the parent-handler setting are saved so that finally can restore the
        // shared logger for the other tests.
        boolean parents = Log.audit.getUseParentHandlers();
        Log.audit.setUseParentHandlers(false);
        Log.audit.setLevel(Level.ALL);
        Log.audit.addHandler(capture);
        try {
            Accessor accessor = new Accessor();
            SaintConnectionManager manager = listen(false, accessor);
            // The wrong password makes the manager refuse the login.
            SubcomponentSaintConnection connection = connect(manager, "wrong", new Subcomponent(),
                    false);

            // Other audit records are skipped; each poll waits up to 10 s, and a null ends the
            // search.
            LogRecord r = audit.poll(10, TimeUnit.SECONDS);
            while (r != null && !"SAINT_CONNECTION_FAILED_3".equals(r.getMessage())) {
                r = audit.poll(10, TimeUnit.SECONDS);
            }
            assertNotNull("no SAINT_CONNECTION_FAILED_3 audit", r);
            assertEquals(Level.WARNING, r.getLevel());
            // The refused subcomponent's RPC task ends.
            assertTrue(ends(connection.getTask("SaintRPC")));
            // A non-blocking check that no newConnection or any other event reached the accessor.
            assertNull(accessor.events.poll());
            assertTrue(manager.getAllConnections().isEmpty());
        } finally {
            Log.audit.removeHandler(capture);
            Log.audit.setLevel(level);
            Log.audit.setUseParentHandlers(parents);
        }
    }

    /** A SaintError naming an ErrorID becomes a SAINTException with that ErrorID's text. */
    @Test
    public void subcomponentErrorReachesTheAccessorAsItsText() throws Exception {
        Accessor accessor = new Accessor();
        SaintConnectionManager manager = listen(false, accessor);
        // Instead of objects, the synchronous request is answered with a SaintError naming an
        // ErrorID.
        Subcomponent sub = new Subcomponent() {
            public SaintObject getObjectsSync(ObjectRequest request) {
                return new SaintError("CROM_BACKEND_ERROR", 1);
            }
        };
        connect(manager, PASSWORD, sub, false);
        SaintASIF asif = (SaintASIF) accessor.next("newConnection")[1];

        ObjectRequest request = new ObjectRequest();
        request.addRequestFilter(new ObjectRequestFilter("uid", "jsmith", "="));
        try {
            asif.getObjectsSync(request);
            fail("the SaintError was not thrown");
        } catch (SAINTException e) {
            // The exception carries the ErrorID's text and not the ID itself.
            assertEquals("The configuration model backend failed.", e.getMessage());
        }
    }

    /** A message that cannot be written (the peer is gone) reaches the RPC's exception handler. */
    @Test
    public void writeFailureReachesTheExceptionHandler() throws Exception {
        // Every write fails the way a closed peer does.
        OutputStream broken = new OutputStream() {
            public void write(int b) throws IOException {
                throw new IOException("Broken pipe");
            }
        };
        // An RPC built directly on in-memory streams, with no manager and no socket; the input is
        // empty, so there is nothing to read.
        BasicSaintRPC rpc = new BasicSaintRPC("SaintRPC", new BasicTaskManager(),
                new ByteArrayInputStream(new byte[0]), broken, "SaintElementDefinitions");
        List<Exception> handled = new ArrayList<Exception>();
        // The failure is recorded during sendMessage on the calling thread, since the size is
        // checked right after the call returns.
        rpc.setExceptionHandler(handled::add);
        rpc.sendMessage(new GetStatusMessage());
        assertEquals(1, handled.size());
        // The handler gets the IOException's text prefixed with "SAINT error: ".
        assertEquals("SAINT error: Broken pipe", handled.get(0).getMessage());
    }

    /** A message type the other side has no handler for is answered with a SaintError. */
    @Test
    public void unknownMessageTypeIsAnsweredWithAnError() throws Exception {
        Accessor accessor = new Accessor();
        SaintConnectionManager manager = listen(false, accessor);
        SubcomponentSaintConnection connection = connect(manager, PASSWORD, new Subcomponent(),
                false);
        accessor.next("newConnection");

        // The accessor side handles no GET_STATUS
        BasicSaintRPC rpc = (BasicSaintRPC) connection.getTask("SaintRPC");
        SaintObject reply = rpc.sendMessageWithReply(new GetStatusMessage(), 10000);
        assertTrue(reply instanceof SaintError);
        assertEquals("Unknown message type: GET_STATUS",
                ((SaintError) reply).getParameter(SaintError.PARAM_ERROR_MSG));
        // The request reached none of the accessor's handlers.
        assertNull(accessor.events.peek());
    }
}
