package com.sun.directory.wps.util;

import com.sun.directory.wps.config.mq.BasicMQParams;
import com.sun.directory.wps.logging.Identifiable;
import com.sun.directory.wps.logging.LogConfig;
import com.sun.directory.wps.logging.LogMessageWriter;
import com.sun.directory.wps.logging.LogMsgs;
import com.sun.directory.wps.logging.LoggingCoordinator;
import com.sun.directory.wps.mq.MQClient;
import com.sun.directory.wps.task.BasicTaskManager;

import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.logging.Level;

/**
 * A program that sets up logging as the README shows and then logs through the library's
 * loggers. It lies outside the logging package, whose frames the loggers skip when they look for
 * the caller. LogConfigTest runs it in a JVM of its own, since logging is set up once per process.
 * Arguments: the file that its LogMessageWriter writes to; for central logging, then the broker's
 * host and port.
 */
public class LoggingProgram {

    public static void main(String[] args) throws Exception {
        final PrintStream writerFile = new PrintStream(new FileOutputStream(args[0]), true);

        // Before any class with a static logger is loaded.
        LoggingCoordinator.setConnectorID("C7");
        LogConfig.initialize(new LogMessageWriter() {
            public void write(String message) {
                writerFile.print(message);
            }
        }, true, true);

        if (args.length == 3) {
            logCentrally(args[1], args[2]);
            return;
        }

        Identifiable entry = new Identifiable() {
            public String getID() {
                return "uid=jdoe";
            }

            public String getType() {
                return "Entry";
            }

            public long getSequenceNumber() {
                return 42;
            }
        };
        Log.audit.log(Level.INFO, entry,
            LogMsgs.LDAP_ACCESSOR_MISSING_CREATION_EXPRESSION_ATTR_2, new Object[] { "cn", "$cn" });
        new BasicTaskManager().getAuditLogger().severe(LogMsgs.TASK_CAUGHT_RUNTIME_EXCEPTION_4,
            new Object[] { "t1", "java.lang.IllegalStateException", "bad state", "X.y" });
        com.sun.directory.wps.saint.Log.audit.log(Level.WARNING, LogMsgs.SAINT_CONNECTION_FAILED_3,
            new Object[] { "4321", "host1", "refused" });
        com.sun.directory.wps.saint.Log.debug.log(Level.FINE, "saint debug text");

        System.out.println("to stdout");
        System.err.println("to stderr");
    }

    /**
     * Logs audit records before and after handing an MQClient to the logging.
     */
    private static void logCentrally(String brokerHost, String brokerPort) throws Exception {
        Log.audit.info("before the client {0}", "INFO");
        Log.audit.fine(null, "before the client FINE 1");
        Log.audit.warning("before the client {0}", "WARNING");
        Log.audit.fine(null, "before the client FINE 2");

        BasicMQParams params = new BasicMQParams();
        params.setBrokerHost(brokerHost);
        params.setBrokerPort(brokerPort);
        params.setBrokerUser("guest");
        params.setBrokerPassword("guest");
        MQClient client = new MQClient();
        client.initialize(params);
        LoggingCoordinator.setMQClient(client);

        Log.audit.info("after the client {0}", "INFO");
        client.close();
    }
}
