/*
 * Runs one SAINT connection as a task over an XML stream: inputOperation reads each message
 * through the StreamXMLHandler, processOperation passes it on unchanged, and outputOperation
 * dispatches it to the handler registered for its type, sending any returned payload back as a
 * ReplyMessage. sendMessageWithReply turns this into a blocking call: it gives the message a fresh
 * request ID, registers a queue for that ID, sends, and waits until the built-in REPLY handler
 * enqueues the matching reply or the timeout passes. Read and write failures go to a replaceable
 * ExceptionHandler, and a read failure also ends the task.
 */
package com.sun.directory.wps.saint;

import com.sun.directory.wps.flags.Flags;
import com.sun.directory.wps.task.BasicQueue;
import com.sun.directory.wps.task.BasicTask;
import com.sun.directory.wps.task.DequeueInterruptedException;
import com.sun.directory.wps.task.InputInterruptedException;
import com.sun.directory.wps.task.Queue;
import com.sun.directory.wps.task.TaskManager;
import com.sun.directory.wps.task.TimeoutExpiredException;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;

class BasicSaintRPC extends BasicTask implements SaintRPC {
    /**
     * Maps a message type string to its RPCMessageHandler; a later registration for the same type
     * replaces the earlier one.
     */
    private Map m_msgHandlerMap = new HashMap();
    /**
     * Maps a request ID to the queue its caller blocks on; synchronized because registration by
     * the sending thread and lookup in handleReplyMessage can run on different threads.
     */
    private Map m_synchronousRequestIDMap = 
        Collections.synchronizedMap(new HashMap());

    /**
     * The default handler drops exceptions; setExceptionHandler may replace it, even with null,
     * which handleException tolerates.
     */
    private ExceptionHandler m_exceptionHandler = new DefaultExceptionHandler();
    /**
     * Counts up from 0, so request IDs are "0", "1", "2" and so on for the life of this
     * connection.
     */
    private long m_nextRequestID = 0;
    private StreamXMLHandler m_streamHandler = null;

    private static class DefaultExceptionHandler 
        implements ExceptionHandler {
        public void handle(Exception e) {
            // By default, do nothing!!
        }
    }

    /**
     * Registered for "REPLY" messages; returning null tells outputOperation to send nothing back,
     * so a reply never triggers another reply.
     */
    class ReplyMessageHandler implements RPCMessageHandler {
        public SaintObject handle(SaintMsg msg) {
            handleReplyMessage((ReplyRPCMessage) msg);
            return null;
        }
    }


    /**
     * Opens the stream handler on the given streams and element definition file, then installs the
     * REPLY handler so synchronous replies reach their waiting callers.
     */
    public BasicSaintRPC(
        String name, TaskManager taskManager, InputStream input, 
        OutputStream output, String element_definition_filename)
        throws SAINTException {
        super(name, taskManager);
        m_streamHandler = new StreamXMLHandler(
            input, output, element_definition_filename);
        setMessageHandler("REPLY", new ReplyMessageHandler());
    }
	     
    /**
     * Sends a SaintMessage without waiting for a response. One message at a
     * time: its frame is written in several parts. A failure to write it goes
     * to the exception handler.
     *
     * @param msg  message to be sent
     */
    public synchronized void sendMessage(SaintMsg msg) {
        if (Flags.DBG && Log.debug.isLoggable(Level.FINER)) {
            Log.debug.log(Level.FINER, "About to send a " + msg.getType() +
                " message.");
        }

        // On a write failure the exception handler is called and the method returns early,
        // skipping the "sent" log; callers get no error signal.
        try {
            m_streamHandler.writeObject(msg);
        } catch (SAINTException e) {
            handleException(e);
            return;
        }

        if (Flags.DBG) {
            Log.debug.finer("Sent a " + msg.getType() + " message.");
        }
    }

    /**
     * Sets the session key on the stream handler
     *
     * @param sessionKey  key in bytes
     */
    public synchronized void setSessionKey(byte[] sessionKey) {
        m_streamHandler.setSessionKey(sessionKey);
    }

    /**
     * Reads the next message from the stream
     *
     * @return  Object  message received
     */
    protected Object inputOperation() throws InputInterruptedException {
        // Any exception, checked or not, ends the connection: it is reported, the task is marked
        // completed, and it is rethrown as InputInterruptedException carrying the original
        // message.
        try {
            return m_streamHandler.readObject();
        } catch (Exception e) {
            handleException(e);
            taskHasCompleted();
            if (Flags.DBG) {
                Log.debug.fine("Terminating the saint connection " +
                "because, exception = " + e);
            }
            throw new InputInterruptedException(e.getMessage());
        }

    }

    /**
     * Null check is needed because setExceptionHandler accepts null.
     */
    protected void handleException(Exception e) {
        if (m_exceptionHandler != null)
            m_exceptionHandler.handle(e);
    }

    /*
     * Passes messages read from the stream through unchanged
     */
    protected Object processOperation(Object readFromXML) {
	    return readFromXML;
    }

    /**
     * Dispatches a received message to its registered handler and
     * sends back any reply payload
     *
     * @param toWriteObject  message received
     */
    protected void outputOperation(Object toWriteObject) {
        // Assumes every object read from the stream is a SaintMsg; anything else fails the cast.
        SaintMsg msg = (SaintMsg)toWriteObject;

		String msgType = msg.getType();

        RPCMessageHandler handler = getMessageHandler(msgType);
        if (Flags.DBG) {
            Log.debug.finer("Received a " + msg.getType() +
                " message.");
        }
			
        // With no handler, an error with CODE_UNKNOWN_TYPE is sent back as the reply, so the
        // sender gets an answer instead of silence.
        if (handler == null) {
            if (Flags.DBG) {
                Log.debug.info("No handler for messages of type " +
                                     msg.getType());
            }

            SaintError errObj = new SaintError(
                    "Unknown message type: " + msg.getType(), SaintError.CODE_UNKNOWN_TYPE);
            processSynchronousMessage(msg, errObj);
        } else {
            SaintObject reply = handler.handle(msg);
            // A null reply means the handler sends no response; the REPLY handler depends on this.
            if (reply != null) {
                if (Flags.DBG && Log.debug.isLoggable(Level.FINER)) {
                    Log.debug.log(
                        Level.FINER, "Received message " +
                        msg.getType() + " has a payload.");
                }
                processSynchronousMessage(msg, reply);
            }
        }
    }

    /*
     * Register a handler to be called for messages of particular type
     */
    public void setMessageHandler(
        String msgType, RPCMessageHandler handler) {
        // Overwrites any earlier handler, including the REPLY one installed by the constructor,
        // which would stop synchronous replies reaching their callers.
        m_msgHandlerMap.put(msgType, handler);
        if (Flags.DBG) {
            Log.debug.fine("Set a handler for " + msgType + " messages.");
        }
    }

    protected RPCMessageHandler getMessageHandler(String msgType) {
        return (RPCMessageHandler)m_msgHandlerMap.get(msgType);
    }

    /**
     * Send a message and wait for response
     *
     * @param msg  message to be sent
     * @param timeoutMS  time to wait for the response
     */
    public SaintObject sendMessageWithReply(
        SaintMsg msg, int timeoutMS) {
        // The queue must be registered before sending; if the reply arrived first,
        // handleReplyMessage would find no queue and drop it.
        String reqID = getNextRequestID();
        registerRequestID(reqID);
        msg.setRequestID(reqID);
        if (Flags.DBG && Log.debug.isLoggable(Level.FINER)) {
            Log.debug.log(
                Level.FINER, 
                "Sending msg=" + msg + " with timeoutMS=" + 
                           timeoutMS);
        }

        sendMessage(msg);
        if (Flags.DBG) {
            Log.debug.finer(
                "Waiting for a response to message with requestID = "
                + reqID);
        }

        // Null here means timeout, interruption, or a reply whose payload is null; callers cannot
        // tell these apart.
        SaintObject obj = waitForResponse(reqID, timeoutMS);
        if (Flags.DBG) {
            Log.debug.finer(
                "Received a response for message with requestID = "
                + reqID);
        }
        if (Flags.DBG && obj == null) {
            Log.debug.finer("Reply is null for message with requestID = "
                                 + reqID);
        }
        // Removing the ID means any late reply for it finds no queue and is discarded.
        unRegisterRequestID(reqID);
        return obj;
    }

    protected void registerRequestID(String reqID) {
        m_synchronousRequestIDMap.put(reqID, new BasicQueue());
    }

    protected void unRegisterRequestID(String reqID) {
        m_synchronousRequestIDMap.remove(reqID);
    }

    /**
     * Synchronized so concurrent callers never share an ID; the first call returns "0", the next
     * "1".
     */
    protected synchronized String getNextRequestID() {
        return new Long(m_nextRequestID++).toString();
    }

    protected SaintObject waitForResponse(String reqID, long timeout) {
        try {
            Queue myQueue = getReplyQueue(reqID);
            ReplyMessage msg = null;
            if (Flags.DBG) {
                Log.debug.finer(
                    "Waiting for a response to message with requestID = "
                    + reqID + ", with timeout = " + timeout + "ms.");
            }
            // Blocks for at most the timeout in milliseconds; the int timeout from
            // sendMessageWithReply is widened to long.
            msg = (ReplyMessage)myQueue.deQueueWait(timeout);
            return msg.getReplyObject();
        } catch (DequeueInterruptedException dequeueInterrupted) {
            //ignored
        } catch (TimeoutExpiredException timedOut) {
            //ignored
        }

        return null;
    }

    protected void handleReplyMessage(ReplyRPCMessage msg) {
        String reqID = msg.getRequestID();
        // Looks up the queue by the reply's request ID; an unknown or expired ID gives null.
        Queue myQueue = getReplyQueue(reqID);
        // The requester may already have stopped waiting
        if (myQueue != null)
            myQueue.enQueue(msg);
    }

    /**
     * Returns null for IDs never registered or already unregistered.
     */
    protected Queue getReplyQueue(String reqID) {
        return (Queue)m_synchronousRequestIDMap.get(reqID);
    }

    public void setExceptionHandler(ExceptionHandler handler) {
        m_exceptionHandler = handler;
        if (Flags.DBG) {
            Log.debug.fine("Setting the exception handler.");
        }
    }

    protected void processSynchronousMessage(
        SaintMsg msg, SaintObject replyObj) {
		// Wraps the received message together with the payload so the reply can be matched to the
		// request it answers.
		ReplyMessage reply = new ReplyMessage(msg, replyObj);
        sendMessage(reply);
    }

    protected void interruptInputOperation() {
    }

    public void close() {
        if (Flags.DBG && Log.debug.isLoggable(Level.INFO)) {
            Log.debug.log(Level.INFO, "Closing the XML stream handler.");
        }
        m_streamHandler.close();
        if (Flags.DBG && Log.debug.isLoggable(Level.INFO)) {
            Log.debug.log(Level.INFO, "The XML stream handler has been closed.");
        }
    }
}
