/*
 * Runs an accessor's SAINT server and a subcomponent in one process, then drives one exchange
 * between them. main starts a SaintConnectionManager on localhost that expects a given client name
 * and password. It then opens a SubcomponentSaintConnection with the same credentials and the
 * Subcomponent as its handler. The Accessor's callbacks put the new connection and each batch of
 * input objects on a shared queue. main polls that queue, waiting up to ten seconds for each step.
 * main then asks for status, requests objects filtered on uid, and shuts the subcomponent, its
 * connection and the server down in that order before exiting.
 */
package com.sun.directory.wps.examples;

import com.sun.directory.wps.config.connector.SubcomponentConfigObj;
import com.sun.directory.wps.config.connector.accessor.SAINTServerInitParams;
import com.sun.directory.wps.config.connector.accessor.SubComponentPersistentParams;
import com.sun.directory.wps.config.connector.accessor.ds.DSPluginPersistentParams;
import com.sun.directory.wps.error.WPSyncException;
import com.sun.directory.wps.logging.LogConfig;
import com.sun.directory.wps.saint.AccessorASIF;
import com.sun.directory.wps.saint.InputObject;
import com.sun.directory.wps.saint.ObjectRequest;
import com.sun.directory.wps.saint.ObjectRequestFilter;
import com.sun.directory.wps.saint.SaintASIF;
import com.sun.directory.wps.saint.SaintConnectionManager;
import com.sun.directory.wps.saint.SaintObject;
import com.sun.directory.wps.saint.StatusObject;
import com.sun.directory.wps.saint.SubComponentInfo;
import com.sun.directory.wps.saint.SubcomponentSCSIF;
import com.sun.directory.wps.saint.SubcomponentSaintConnection;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

/**
 * The library's example: an accessor's SAINT server and a subcomponent in one process, on
 * localhost. The subcomponent connects and authenticates; the accessor gets its status, asks it
 * for objects (one comes back as an input object) and shuts it down.
 *
 * <pre>java ... com.sun.directory.wps.examples.SaintExample [port]</pre>
 */
public class SaintExample {

    /**
     * The same name and password are set as the server's expected client and given to the
     * subcomponent's connection, so the two must match for it to authenticate.
     */
    private static final String USER = "subcomponent1";
    private static final String PASSWORD = "secret";

    /** The accessor's side: prints what reaches it. */
    static class Accessor implements AccessorASIF {
        /**
         * Hands work from the callback threads to main: main casts the first element it polls to
         * SaintASIF and treats the second as the answer to its object request.
         */
        final BlockingQueue<Object> arrived = new LinkedBlockingQueue<Object>();

        public void handleNewConnection(SaintASIF connection) {
            System.out.println("accessor: subcomponent "
                    + connection.getSubComponentInfo().getInfoString() + " connected");
            arrived.add(connection);
        }

        public void handleInputObjects(InputObject[] objects, SaintASIF connection) {
            for (int i = 0; i < objects.length; i++) {
                System.out.println("accessor: input object uid=" + objects[i].getAttributeValue("uid")
                        + " cn=" + objects[i].getAttributeValue("cn"));
            }
            // The whole array is queued once per batch, so a single poll in main sees every object
            // of one answer.
            arrived.add(objects);
        }

        public void handleStatus(StatusObject status, SaintASIF connection) {
            System.out.println("accessor: status " + status.getStatusCode() + " "
                    + status.getStatusMessage());
        }

        public void log(String loggerName, Level level, String message, SaintASIF connection) {
            System.out.println("accessor: log " + loggerName + " " + level + " " + message);
        }

        public void handleException(WPSyncException e, SaintASIF connection) {
            System.out.println("accessor: connection ended (" + e.getLocalizedMessage() + ")");
        }
    }

    /** The subcomponent's side: answers the accessor's requests. */
    static class Subcomponent implements SubcomponentSCSIF {
        /**
         * Must be set before openConnection, because shutdown and getObjects send through it.
         */
        SubcomponentSaintConnection connection;

        public void initialize(SubcomponentConfigObj config) {
            System.out.println("subcomponent: initialize");
        }

        public void configure(SubcomponentConfigObj config) {
            System.out.println("subcomponent: configure");
        }

        public void start() {
            System.out.println("subcomponent: start");
        }

        public void stop(long ms) {
            System.out.println("subcomponent: stop within " + ms + " ms");
        }

        public void shutdown(long ms) {
            System.out.println("subcomponent: shutdown within " + ms + " ms");
            // Sent over the SAINT connection, so it reaches Accessor.log and is printed with the
            // "accessor: log" prefix.
            connection.log("example", Level.INFO, "shutting down");
        }

        public StatusObject getStatus() {
            System.out.println("subcomponent: status requested");
            return new StatusObject("running", "0");
        }

        public void getObjects(ObjectRequest request) {
            // Only the first filter's value is read; an empty filter array throws here. With
            // main's filter uid = "jdoe", the object sent back has uid=jdoe and cn=John Doe.
            String uid = request.getRequestFilters()[0].getAttrVal();
            System.out.println("subcomponent: objects requested, uid=" + uid);
            InputObject person = new InputObject();
            person.addAttribute("uid", "STRING", uid);
            person.addAttribute("cn", "STRING", "John Doe");
            // The answer goes back through the connection and arrives at
            // Accessor.handleInputObjects rather than as a return value, which is why main waits
            // on the queue.
            connection.sendObjects(new InputObject[] { person });
        }

        public SaintObject getObjectsSync(ObjectRequest request) {
            return null;
        }
    }

    public static void main(String[] args) throws Exception {
        // Logging first, before any class with a logger is loaded; here to stderr
        LogConfig.initialize(message -> System.err.print(message));

        // Defaults to 19680; a non-numeric argument makes parseInt throw and ends main before
        // anything is opened.
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 19680;

        // The accessor listens
        SAINTServerInitParams serverParams = new SAINTServerInitParams();
        serverParams.setElementDefinitionsFile("SaintElementDefinitions");
        serverParams.setListeningHost("localhost");
        serverParams.setListeningPort(port);
        serverParams.setClientName(USER);
        serverParams.setClientPassword(PASSWORD);
        serverParams.setUseSSL(false);
        serverParams.setSynchronousMessageTimeoutSeconds(10);
        Accessor accessor = new Accessor();
        SaintConnectionManager manager = new SaintConnectionManager(serverParams, accessor);

        // The subcomponent connects and authenticates
        SubComponentPersistentParams clientParams = new DSPluginPersistentParams();
        clientParams.setParameter(SubComponentPersistentParams.PARAM_SAINT_SERVER_NAME, "localhost");
        clientParams.setParameter(SubComponentPersistentParams.PARAM_SAINT_SERVER_PORT,
                String.valueOf(port));
        Subcomponent subcomponent = new Subcomponent();
        subcomponent.connection = new SubcomponentSaintConnection(USER, PASSWORD,
                new SubComponentInfo("ds", "ds1"));
        // Subcomponent is registered as the handler that answers the accessor's status, object and
        // shutdown requests.
        subcomponent.connection.openConnection(clientParams, subcomponent);

        // Waits up to ten seconds for handleNewConnection; null means none arrived in time, and
        // the process exits with status 1.
        SaintASIF connection = (SaintASIF) accessor.arrived.poll(10, TimeUnit.SECONDS);
        if (connection == null) {
            System.out.println("no subcomponent connected");
            System.exit(1);
        }

        // The status code and message come from Subcomponent.getStatus on the other side of the
        // connection.
        StatusObject status = connection.getStatus();
        System.out.println("accessor: getStatus returned " + status.getStatusCode() + " "
                + status.getStatusMessage());

        ObjectRequest request = new ObjectRequest();
        request.addRequestFilter(new ObjectRequestFilter("uid", "jdoe", "="));
        connection.getObjects(request);
        // A missing answer is only reported; the shutdown steps below still run.
        if (accessor.arrived.poll(10, TimeUnit.SECONDS) == null) {
            System.out.println("no input object arrived");
        }

        // The subcomponent is told to shut down first, with 1000 ms passed to its shutdown, while
        // the connection is still open. Its connection is then closed, and the server stopped
        // last.
        connection.shutdown(1000);
        subcomponent.connection.closeConnection();
        manager.shutdown();
        System.out.println("accessor: shut down");
        System.exit(0);
    }
}
