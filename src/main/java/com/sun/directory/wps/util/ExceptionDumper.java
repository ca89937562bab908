/*
 * Saves an exception by Java serialization to a numbered file in the working directory and returns
 * the file name, and also renders any throwable's stack trace into a string. A static counter,
 * read and advanced under the class lock, gives each dump in the process its own name.
 */
package com.sun.directory.wps.util;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.PrintStream;

public class ExceptionDumper {

    private static final String EXCEPTION_BASE = "exception";
    private static final String EXCEPTION_EXT = "object";
    private static int sn = 0;

    public static synchronized String dump(Exception e) {

        // Example: the first call writes "exception.0.object" and the next "exception.1.object".
        String fileName = EXCEPTION_BASE + "." + sn + "." + EXCEPTION_EXT;

        try (FileOutputStream fos = new FileOutputStream(fileName);
             ObjectOutputStream oos = new ObjectOutputStream(fos)) {

            oos.writeObject(e);
        }

        catch (IOException ioe) {
            // Do nothing. We're done trying here.
        }

        // Advanced even when the write failed, and the name is still returned.
        sn++;

        return fileName;
    }

    public static synchronized String getStackTrace(Throwable e) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        e.printStackTrace(new PrintStream(baos));

        return baos.toString();
    }
}
