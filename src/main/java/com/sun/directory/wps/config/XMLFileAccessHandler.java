/*
 * Reads config objects from the class path or the file system by parsing them with one shared
 * SAXHandler into BasicElements, and writes elements back as XML. Every read passes its stream
 * through getInputSource. With the enc suffix, getInputSource reads the whole input,
 * base64-decodes it and decrypts it in memory before parsing. Writing for that suffix goes through
 * EncryptedFileWriter. Directory reads recurse, skip CVS directories and parse only files whose
 * suffix matches.
 */
package com.sun.directory.wps.config;

import com.sun.directory.wps.error.ErrorID;
import com.sun.directory.wps.error.WPSyncException;
import com.sun.directory.wps.flags.Flags;
import com.sun.directory.wps.util.EncryptedFileWriter;
import com.sun.directory.wps.util.Encryptor;
import com.sun.directory.wps.util.Utils;
import com.sun.directory.wps.xml.BasicElement;
import com.sun.directory.wps.xml.Element;
import com.sun.directory.wps.xml.IndentedXMLWriter;
import com.sun.directory.wps.xml.Log;
import com.sun.directory.wps.xml.SAXHandler;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.util.Vector;
import java.util.logging.Level;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/* ********************************************************************
  Class XMLFileAccessHandler
  
  A class that knows how to access/read/write XML Config/Object files.
  It can use a prepared classpath, xml directory, or config directory, to fill out 
  relative paths to form a full file path.
 ******************************************************************** */

public class XMLFileAccessHandler extends FileBasedAccessHandler {

    /**
     * Every read through this handler reuses this one parser, so a setAbandonParseOnError choice
     * applies to all later reads.
     */
    protected SAXHandler saxHandler = new SAXHandler();
        
    /**
     * The parser gets the element definitions name before any read can happen, and the directory
     * is passed to the superclass.
     */
    public XMLFileAccessHandler(String directory, String elementDefinitionsObjName) {
        super(directory);
        saxHandler.init(elementDefinitionsObjName);
    }
    
    public XMLFileAccessHandler(String directory) {
        this(directory, null);
    }
    
    /**
     * Passes a null directory and BootstrapElDefinitions as the element definitions name.
     */
    public XMLFileAccessHandler() {
        this(null, "BootstrapElDefinitions");
    }
    
    public void setAbandonParseOnError(boolean abandonOnParseError) {
        if (saxHandler != null) saxHandler.setAbandonParseOnError(abandonOnParseError);
    }
    
    /**
     * Returns a source over the raw stream, or, for the enc suffix, over the decrypted bytes, with
     * the whole input held in memory.
     */
    public InputSource getInputSource(InputStream stream) throws IOException
    {
        // for encrypted file, we have to read it, decrypt in memory and then provide decrypted file as 
        // input source into the stream
        if ("enc".equals(getFileSuffix())) 
        {
            byte[] encodedData = null;
            
            try {
                // The stream must be read to its end because base64 decoding and decryption work
                // on whole arrays.
                encodedData = readFully(stream);
            } catch (IOException e) {
                Log.audit.log(Level.SEVERE, "Could not read from the input stream because, ex= {0}", e.getLocalizedMessage());
                if (Flags.DBG && Log.debug.isLoggable(Level.SEVERE))
                {
                    Log.debug.log(Level.SEVERE,"Stack trace=" + e);
                }
                // A read failure is passed on to the caller.
                throw e;
            }
                
            // A fresh Encryptor is created and initialized on each call.
            Encryptor encryptor = new Encryptor();
            encryptor.initialize();
            
            if (Flags.DBG)
            {
                debug.finer("encodedData  size=" + encodedData.length + " data = " + new String(encodedData));
            }
            
            // The stored bytes are base64 text; decoding yields the ciphertext, which is then
            // decrypted into the XML bytes handed to the parser.
            byte[] encryptedData = Utils.base64Decode(encodedData);
                        
            if (Flags.DBG)
            {
                debug.finer("encryptedData   size=" + encryptedData.length + " data = " + new String(encryptedData));
            }
            
            byte[] decryptedBytes = encryptor.decryptToBytes(encryptedData);
            
            if (Flags.DBG)
            {
                debug.fine("decrypteBytes size = " + decryptedBytes.length);
            }
            return new InputSource(new ByteArrayInputStream(decryptedBytes));
        }                
        return new InputSource(stream);
    }


    private static final int INITIAL_INPUT_BUFFER_SIZE = 1024;
    /**
     * Accumulates chunks of up to 1024 bytes in a buffer that doubles whenever the next chunk
     * would overflow it, then trims to the exact length. After 1000 bytes, a 100-byte chunk gives
     * 1100 > 1024, so the buffer grows to 2048 before the copy. An empty stream gives a
     * zero-length array.
     */
    private byte[] readFully(InputStream stream) throws IOException{
        
        byte[] completeBuf = new byte[INITIAL_INPUT_BUFFER_SIZE];
        byte[] inBuf = new byte[INITIAL_INPUT_BUFFER_SIZE];
        
        int bytesRead;
        int totalBytesRead = 0;
        
        while ((bytesRead = stream.read(inBuf)) != -1)
        {
            if ((totalBytesRead + bytesRead) > completeBuf.length)
            {
                // double the buffer
                byte[] tempBuf = new byte[2*completeBuf.length];
                // copy the existing data
                System.arraycopy(completeBuf, 0, tempBuf, 0, totalBytesRead);
                // assign the new byte[]
                completeBuf = tempBuf;
            }                    
            // One doubling always suffices: a chunk is at most 1024 bytes and the buffer is never
            // smaller than 1024, so the total stays within twice the old length.
            assert((totalBytesRead+bytesRead) <= completeBuf.length);
                
            System.arraycopy(inBuf, 0, completeBuf, totalBytesRead, bytesRead);
            totalBytesRead += bytesRead;
        }                
        byte[] outputBuf = new byte[totalBytesRead];
        System.arraycopy(completeBuf, 0, outputBuf, 0, totalBytesRead);
        return outputBuf;
    }
    
    /** Read the object with the given name from the system resource.  This method is used
        to bootstrap objects based on the system class path. */
    public BasicElement readConfigObjectFromClasspath(String objName) {
        
        // With object name Foo and suffix enc this gives Foo.enc, which is then looked up through
        // the system class loader.
        String fullObjName = objName + "." + getFileSuffix();
        
        if (Flags.DBG) {
            debug.finer("About to read obj from classpath: " + fullObjName);
        }

        BasicElement el = null;
        
        InputStream stream = null;
        // Here a missing resource or a read or parse failure is logged and yields null, whereas
        // the file-system readers throw WPSyncException.
        try {
            stream = ClassLoader.getSystemResourceAsStream(fullObjName);
            if (stream == null) {
                audit.severe("XMLFileAccesHandler: couldn't find via classpath, obj=" + fullObjName);
                return null;
            }
            el = (BasicElement)saxHandler.getObject(getInputSource(stream));
        } catch (SAXException ex) {
            audit.severe("XMLFileAccesHandler: couldn't access via classpath, obj=" + fullObjName + " because " + ex.getLocalizedMessage());
            debug.severe("Exception=" + ex);
            ex.printStackTrace();
            return null;
        } catch (IOException ex) {
            audit.severe("XMLFileAccesHandler: couldn't access via classpath, obj=" + fullObjName + " because " + ex.getLocalizedMessage());
            return null;
        } finally {
            // Closed in finally so the stream is released on the success path and on each failure
            // path; a failure to close is ignored.
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) { }
            }
        }
            
        if (Flags.DBG) {
            debug.finer("Read obj: " + el);
        }

        return el;
    }
    
    /** Read the object with the given path from the file system.  Throw an exception
        in case of a failure. */
    protected BasicElement readConfigObjectFromFullPath(String fullObjectPath) throws WPSyncException {
        
        try {
            File file = new File(fullObjectPath);
            // A missing file is reported as XML_FILE_NOT_FOUND with the full path as its argument.
            if (!file.exists()) {
                if (Flags.DBG) Log.debug.fine("couldn't find file: " + fullObjectPath);
                throw new WPSyncException(ErrorID.XML_FILE_NOT_FOUND_1, new String[]{fullObjectPath});
            }
            
            // Read config objects
            
            FileInputStream in = new FileInputStream(file);
            
            if (in == null) {
                audit.severe("XMLFileAccesHandler: couldn't find file: " + fullObjectPath);
                throw new WPSyncException(ErrorID.XML_FILE_NOT_FOUND_1, new String[]{fullObjectPath});
            }

            if (Flags.DBG) {
                debug.finer("About to read obj file: " + file);
            }
            BasicElement el;
            // The stream is closed even if parsing throws, and that exception is then caught below
            // and wrapped.
            try {
                el = (BasicElement)saxHandler.getObject(getInputSource(in));
            } finally {
                in.close();
            }
                
            if (Flags.DBG) {
                debug.finer("Read obj: " + el);
            }
            
            return el;
            
        } catch (IOException ex) {
            // IO and parse failures both become XML_FILE_IO_READ_ERROR carrying the path and the
            // exception text.
            audit.severe("IOException reading config object file, path=" + fullObjectPath + ", ex:" + ex);
            throw new WPSyncException(ErrorID.XML_FILE_IO_READ_ERROR_2, new String[]{fullObjectPath, ex.toString()});
        } catch (SAXException ex) {
            audit.severe("SAXException reading config object file, path=" + fullObjectPath + ", ex:" + ex);
            throw new WPSyncException(ErrorID.XML_FILE_IO_READ_ERROR_2, new String[]{fullObjectPath, ex.toString()});
        }        
    }

    /** Read the object with the given name from the config/system directory.  Throw an exception
        in case of a failure. */
    public BasicElement readConfigObject(String objPath) throws WPSyncException {
        // The superclass first turns the object path into a full file path.
        return readConfigObjectFromFullPath(getFullConfigFilePath(objPath));
    }
    
    /** Check whether the object with the given name exists in the config/system directory. */
    public boolean configObjectExists(String objPath) {
        // Only tests whether the resolved path exists; nothing is parsed, and a directory at that
        // path also counts.
        String fullObjectPath = getFullConfigFilePath(objPath);
        
        File file = new File(fullObjectPath);
        return file.exists();
    }

    /** Returns the vector of objects sent in with the new stuff added */
    protected Vector readConfigObjects(File file, Vector objList) throws WPSyncException {
        
        if (Flags.DBG) {
            debug.finer("Enter: file="+file);
        }

        if (!file.exists()) {
            // Unlike readConfigObjectFromFullPath, only the last name component of the path goes
            // into the error.
            throw new WPSyncException(ErrorID.XML_FILE_NOT_FOUND_1, new String[]{file.getName()});
        } else if (file.isDirectory()) {
            // A CVS directory is skipped together with everything beneath it.
            if (file.getName().equals("CVS")) return objList;
            File[] subFiles = file.listFiles();
            // Entries are visited in the order listFiles returns them, which this code does not
            // sort.
            for (int i = 0; i < subFiles.length; ++i) {
                // Recursive calls append to the same vector, so their return values can be
                // ignored.
                readConfigObjects(subFiles[i], objList);
            }
        } else {
            String absolutePath = file.getAbsolutePath();
            // The suffix is the text after the last dot of the absolute path, so a path with no
            // dot, or ending in one, is skipped. For /cfg/a.b/file the suffix is b/file, which
            // never matches.
            int lastPeriodPos = absolutePath.lastIndexOf('.');
            if (lastPeriodPos > 0 && lastPeriodPos < (absolutePath.length() - 1)) 
            {
                String suffix = absolutePath.substring(lastPeriodPos+1);
                if (getFileSuffix().equals(suffix)) {
                    // A file that fails to load throws out of the whole directory walk.
                    BasicElement configObj = readConfigObjectFromFullPath(absolutePath);
                    if (configObj != null) {
                        objList.addElement(configObj);
                    }
                }
            } // if there is no dot then just ignore that file.
        }

        if (Flags.DBG) {
            debug.finer("Exit: file="+file);
        }
        return objList;
    }       
    
    /** Read all of the config objects in a directory */
    public Vector readConfigObjectsFromDirectory(String dir) throws WPSyncException {
        // Starts from an empty vector, so the result holds only objects from this directory tree.
        File file = new File(getFullConfigDirPath(dir));
        return readConfigObjects(file, new Vector());
    }
    
    public void writeConfigObject(Element el, String objPath) throws IOException {

        Writer writer = getWriterFromObjPath(objPath);
        // The XML declaration goes out first, then the element serializes itself through the
        // indenting writer; closing the writer flushes what was written.
        writer.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
        IndentedXMLWriter out = new IndentedXMLWriter(writer);
        el.outputXML(out);
        writer.close();
    }
    
    protected Writer getWriterFromObjPath(String objPath) throws IOException {
        String fullPath = getFullConfigFilePath(objPath);
        Writer writer = null;
        
        
        // The suffix picks the writer, mirroring getInputSource. enc files go through
        // EncryptedFileWriter; others are encoded as UTF-8 to agree with the declaration written
        // by writeConfigObject.
        if ("enc".equals(getFileSuffix())) {
            writer = new EncryptedFileWriter(fullPath);
        } else {
            FileOutputStream fileOutputStream = new FileOutputStream(fullPath);
            Charset     utf8Charset = Charset.forName("UTF-8");
            // An OutputStreamWriter built on an encoder reports unmappable characters as errors
            // instead of replacing them, as it would with a charset name.
            CharsetEncoder utf8CharsetEncoder = utf8Charset.newEncoder();

            writer = new OutputStreamWriter(fileOutputStream, utf8CharsetEncoder);
        }

        if (Flags.DBG) debug.fine("fullPath=" + fullPath + ", writer=" + writer);
        
        return writer;
    }

}
