package com.sun.directory.wps.saint;

import com.sun.directory.wps.error.ErrorID;
import com.sun.directory.wps.flags.Flags;
import com.sun.directory.wps.util.Encryptor;
import com.sun.directory.wps.xml.Element;
import com.sun.directory.wps.xml.SAXHandler;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.logging.Level;

import org.xml.sax.InputSource;

/**
 * This class provides the ability to read and write XML representations of certain saint
 * elements. It requires an element definition file to correctly initialize the internal
 * {@link SAXHandler}. It also will encrypt the messages if the
 * <code>setSessionKey</code> function is called on it.
 * 
 */

class StreamXMLHandler
{

    private static final int MESSAGE_START_MAGIC = ParametersConstants.PREFIX_MESSAGE_MAGIC;

    private static final int MESSAGE_END_MAGIC = ParametersConstants.SUFFIX_MESSAGE_MAGIC;

    private String m_encoding = null;

    private SAXHandler m_saxHandler = null;

    private DataOutputStream m_dataOut = null;

    private DataInputStream m_dataIn = null;

    private String m_cachedFirstLine = "";

    private Encryptor m_encryptor = null;

    /**
     * A {@link SAXHandler} that can be initialized with custom element
     * definition files.
     */
    private static class SaintSAXHandler extends SAXHandler
    {
        public SaintSAXHandler(String configFile) throws Exception
        {
            init(configFile);
        }
    }

    /**
     * This sets the session key. This method must be called if encryption is
     * expected.
     * 
     * @param sessionKey
     *            The session key that will encrypt and decrypt the messages.
     */
    public void setSessionKey(byte[] sessionKey)
    {
        // reset the encryptor if an invalid session key is passed in.
        if (sessionKey == null)
        {
            m_encryptor = null;
            return;
        }

        // a session key is given, set up the encryptor. This should only
        // happen once.
        assert m_encryptor == null : "The session key can only be set once.";
        m_encryptor = new Encryptor();
        m_encryptor.initialize();
        m_encryptor.setKey(sessionKey);
    }

    /**
     * Creates the handler and builds the first line that is written out by the
     * <code>writeObject()</code> function, using the specified encoding type
     * and version for the XML message.
     * 
     * @param xmlVer
     *            The version.
     * @param encoding
     *            The encoding such as UTF-8, UTF16, etc
     */
    protected StreamXMLHandler(String xmlVer, String encoding,
            InputStream in, OutputStream out, String configFile)
            throws SAINTException
    {
        try
        {
            m_encoding = encoding;
            m_dataIn = new DataInputStream(in);
            m_dataOut = new DataOutputStream(out);

            m_saxHandler = new SaintSAXHandler(configFile);

            StringBuffer tag = new StringBuffer("<?xml version=\"");
            tag.append(xmlVer).append("\" encoding=\"");
            tag.append(encoding).append("\"?>\n");
            m_cachedFirstLine = tag.toString();
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            if (Flags.DBG)
            {
                Log.debug.warning("Initialization failed because "
                        + e.getMessage());
            }
            throw new SAINTException(ErrorID.SAINT_ERROR_1, e);
        }
    }

    /**
     * This will make a StreamXMLHandler with utf-8 encoding and xml version 1.0
     * set. The element definition file will need to be specified in order to
     * read saint objects from streams.
     * 
     * @param in
     *            The input stream to read from. The bytes will be assumed to be
     *            in utf8 format.
     * @param out
     *            The output stream to write to. This will have the bytes
     *            converted to utf8 format before writing.
     * @param elementDefFile
     *            The file that defines how to read and write various saint
     *            objects.
     * 
     * @throws com.sun.directory.wps.saint.SAINTException
     *             This will wrap any exceptions that occur during
     *             initialization.
     */
    protected StreamXMLHandler(InputStream in, OutputStream out,
            String elementDefFile) throws SAINTException
    {
        this("1.0", "UTF-8", in, out, elementDefFile);
    }

    /**
     * This will write any element to the underlying stream.
     * 
     * @param object
     *            The element to write to the stream.
     * 
     * @throws com.sun.directory.wps.saint.SAINTException
     *             This wraps the failure to write to the stream.
     */
    protected void writeObject(Element object) throws SAINTException
    {
        try
        {
            // the xml header combined with the object's xml values
            StringBuffer xml = new StringBuffer(m_cachedFirstLine);
            xml.append(object.toXMLString());

            byte[] bytes = xml.toString().getBytes(m_encoding);

            // encrypt the bytes before they are put on the wire if an
            // encryption key is set.
            if (m_encryptor != null)
            {
                bytes = m_encryptor.encryptToBytes(bytes);
            }

            // write out the special start magic that should match.
            m_dataOut.writeInt(MESSAGE_START_MAGIC);

            // write out the length of the encrypted bytes
            m_dataOut.writeInt(bytes.length);

            // write out the encrypted bytes
            m_dataOut.write(bytes);

            // write out the special end magic that should match
            m_dataOut.writeInt(MESSAGE_END_MAGIC);

            if (Flags.DBG)
            {
                Log.debug.finer("Wrote the following message:\n"
                        + xml.toString());
            }

        }
        catch (IOException e)
        {
            throw new SAINTException(ErrorID.SAINT_ERROR_1,
                    new Object[] {e.getLocalizedMessage()}, e);
        }
    }

    /**
     * This will read the next element from the stream and return it. If
     * the reading of the stream fails at any time then the reader should
     * probably stop using this stream since it cannot find the next element in
     * the stream.
     * 
     * @return The element that was read.
     * 
     * @throws Exception
     *             This gets thrown if the element could not be read for some
     *             reason such as failure reading from the stream.
     */
    protected Element readObject() throws Exception
    {
        byte[] bytes;
        int length;
        Element elementToReturn;
        ByteArrayInputStream bais;

        // read in the magic start of message integer
        int prefixMagic = m_dataIn.readInt();
        if (prefixMagic != MESSAGE_START_MAGIC)
        {
            if (Flags.DBG)
            {
                Log.debug.warning("The message prefix magic that was read ("
                        + prefixMagic
                        + ") did not match what was expected ("
                        + MESSAGE_START_MAGIC + ")");
            }
            
            throw new SAINTException(ErrorID.SAINT_MESSAGE_CORRUPTED);
        }

        // read in the length of the object
        length = m_dataIn.readInt();
        if (length < 0)
        {
            if (Flags.DBG)
            {
                Log.debug.warning("The message length that was read ("
                        + length + ") is not valid");
            }

            throw new SAINTException(ErrorID.SAINT_MESSAGE_CORRUPTED);
        }

        // read in the encrypted object as an array of bytes
        bytes = readMessageBytes(length);

        // decrypt the array of bytes
        if (m_encryptor != null)
        {
            bytes = m_encryptor.decryptToBytes(bytes);
        }

        // build an input source to pass into the sax handler
        bais = new ByteArrayInputStream(bytes);

        // look for the ending magic as a sanity check
        int suffixMagic = m_dataIn.readInt();
        if (suffixMagic != MESSAGE_END_MAGIC)
        {
            if (Flags.DBG)
            {
                Log.debug.warning("The message suffix magic that was read ("
                        + suffixMagic
                        + ") did not match what was expected ("
                        + MESSAGE_END_MAGIC + ")");
            }
            
            throw new SAINTException(ErrorID.SAINT_MESSAGE_CORRUPTED);
        }

        elementToReturn = m_saxHandler.getObject(new InputSource(bais));

        if (Flags.DBG)
        {
            Log.debug.finer("Read the following message:\n"
                    + elementToReturn.toXMLString());
        }

        return elementToReturn;
    }

    /**
     * Reads exactly <code>length</code> bytes from the input stream, growing
     * the buffer only as the bytes actually arrive.
     */
    private byte[] readMessageBytes(int length) throws IOException
    {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream(
                Math.min(length, 8192));
        byte[] chunk = new byte[8192];
        int remaining = length;
        while (remaining > 0)
        {
            int read = m_dataIn.read(chunk, 0, Math.min(chunk.length, remaining));
            if (read < 0)
            {
                throw new EOFException();
            }
            buffer.write(chunk, 0, read);
            remaining -= read;
        }
        return buffer.toByteArray();
    }

    /**
     * This will close the input stream and the output stream, rendering this
     * class useless. This should be done before the class is discarded. Any
     * exceptions will be ignored.
     */
    protected void close()
    {
        try
        {
            if (Flags.DBG && Log.debug.isLoggable(Level.FINE))
            {
                Log.debug.log(Level.FINE, "Closing the input stream.");
            }
            m_dataIn.close();
            
            if (Flags.DBG && Log.debug.isLoggable(Level.FINE))
            {
                Log.debug.log(Level.FINE, "Closing the output stream.");
            }
            m_dataOut.close();
            
            if (Flags.DBG && Log.debug.isLoggable(Level.FINE))
            {
                Log.debug.log(Level.FINE, "The StreamXMLHandler has been closed.");
            }
        }
        catch (IOException e)
        {
            // ignore the exception, just close the streams.
        }
    }

    /**
     * Performs a small test without encryption by writing out one message.
     * It prints it out and then reads it back in and prints it out again.
     * The output should match.
     * 
     */
    public static void main(String[] args)
    {
        try
        {
            SubComponentInfo sci = new SubComponentInfo("type_string", "id_string");
            AuthResponse ar = new AuthResponse("response_string", sci);
            byte[] inbytes = new byte[4096];
            ByteArrayOutputStream baus = new ByteArrayOutputStream(4096);
            ByteArrayInputStream bais = new ByteArrayInputStream(inbytes);
            StreamXMLHandler h = new StreamXMLHandler(bais, baus,
                    "SaintElementDefinitions");

            System.out.println("writing an object:");
            h.writeObject(ar);

            byte[] objectAsBytes = baus.toByteArray();

            // used to read the header integers of the written message
            DataInputStream dia = new DataInputStream(
                    new ByteArrayInputStream(objectAsBytes));

            // skip the start magic
            dia.readInt();
            int length = dia.readInt();
            byte[] toStr = new byte[length];
            System.arraycopy(objectAsBytes, 8, toStr, 0, toStr.length);
            System.out.println("the written bytes to string is = \n"
                    + new String(toStr, "UTF-8"));

            System.arraycopy(objectAsBytes, 0, inbytes, 0, objectAsBytes.length);

            System.out.println("\nreading the first object.\n");

            Element el = h.readObject();

            System.out.println("\nhere's the object we read...\n"
                    + el.toXMLString());

            h.close();
            h = null;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
