package com.sun.directory.wps.util;

import com.sun.directory.wps.logging.Logger;
import com.sun.directory.wps.logging.LoggerName;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

/**
 * Purpose of this class is to write encrypted data to a file. The data is
 * collected in a byte array; on close it is encrypted, base64 encoded to a
 * String and the string is written to the underlying file.
 */
public class EncryptedFileWriter extends Writer {

    /**
     * Audit logger for the WPS code.
     */
    public static Logger audit = Logger.getWPSLogger(LoggerName.XML_AUDIT.
            getStringValue());

    /**
     * Debug logger for the WPS code.
     */
    public static Logger debug = Logger.getWPSLogger(LoggerName.XML_DEBUG.
            getStringValue());

    /**
     * Nothing is opened at construction; the file is created or overwritten only in close.
     */
    protected String path = null;

    protected ByteArrayOutputStream bytesStream = new
            ByteArrayOutputStream();
    DataOutputStream dataStream = new DataOutputStream(bytesStream);

    public EncryptedFileWriter(String path) {
        this.path = path;
    }

    /**
     * The char is stored as UTF-8, as write(String) does. Failures here are logged, never thrown.
     */
    public void write(int c) throws IOException {
        try {
            write(String.valueOf((char) c));
        } catch (IOException e) {
            audit.severe("EncryptedFileWriter.write: error=" +
                    e.getMessage() + ", path=" + path);
        }
    }

    /**
     * The chars are stored as UTF-8, as write(String) does.
     */
    public void write(char[] cbuf) throws IOException {
        try {
            write(new String(cbuf));
        } catch (IOException e) {
            audit.severe("EncryptedFileWriter.write: error=" +
                    e.getMessage() + ", path=" + path);
        }
    }

    public void write(char[] cbuf, int off, int len) {
        // A range running past the end of the array is cut at the end instead of failing.
        int endIndex = Math.min(cbuf.length, off + len);

        // Stored as UTF-8, as write(String) does.
        try {
            write(new String(cbuf, off, Math.max(endIndex - off, 0)));
        } catch (IOException e) {
            audit.severe("EncryptedFileWriter.write: error=" +
                    e.getMessage() + ", path=" + path);
        }
    }

    public void write(String str) throws IOException {
        try {
            byte[] bytes = str.getBytes("UTF8");
            dataStream.write(bytes, 0, bytes.length);
        } catch (IOException e) {
            audit.severe("EncryptedFileWriter.write: error=" +
                    e.getMessage() + ", path=" + path);
        }
    }

    public void write(String str, int off, int len) throws IOException {
        try {
            // Goes through write(String), so this range is stored as UTF-8. A bad range still
            // throws from substring.
            write(str.substring(off, off + len));
        } catch (IOException e) {
            audit.severe("EncryptedFileWriter.write: error=" +
                    e.getMessage() + ", path=" + path);
        }
    }

    /**
     * Only moves data within memory; nothing reaches the file before close.
     */
    public void flush() {
        try {
            dataStream.flush();
        } catch (IOException e) {
            audit.severe("EncryptedFileWriter.write: error=" +
                    e.getMessage() + ", path=" + path);
        }
    }

    /**
     * Encrypts everything written so far in one piece and replaces the whole file contents. The
     * buffer is not cleared, so a second close writes all the data again. An error writing the
     * file is logged and thrown.
     */
    public void close() throws IOException {
        Encryptor encryptor = new Encryptor();
        encryptor.initialize();

        byte[] encryptedData = encryptor.encryptToBytes(bytesStream.
                toByteArray());

        String encryptedString = Utils.base64EncodeToString(encryptedData);

        try (FileWriter fileWriter = new FileWriter(path)) {
            fileWriter.write(encryptedString);
        } catch (IOException e) {
            audit.severe("EncryptedFileWriter.close: error=" +
                    e.getMessage() + ", path=" + path);
            throw e;
        }
    }
}
