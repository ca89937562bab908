package com.sun.directory.wps.util;

import com.sun.directory.wps.error.ErrorID;
import com.sun.directory.wps.error.WPSyncException;
import com.sun.directory.wps.flags.Flags;
import com.sun.directory.wps.logging.Logger;
import com.sun.directory.wps.logging.LoggerName;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.logging.Level;
import java.util.regex.Matcher;

import org.apache.xerces.utils.Base64;

/**
 * Static utility functions.  Currently includes base64 encode/decode, thread and random number functions.
 */

public class Utils
{

    public static String toString(byte[] array) {
        if (array == null) return null;
        if (array.length == 0) return "[]";
        // Prints bytes as signed values, e.g. 0xFF appears as -1. A null array gives null, and an
        // empty one gives "[]".
        String s = "["+array[0];
        for (int i = 1; i<array.length; i++) {
            s = s + " " + array[i];
        }
        return s + "]";
    }

    public static String toString(Object[] array) {
        if (array == null) return null;
        if (array.length == 0) return "[]";
        String s = "["+array[0];
        for (int i = 1; i<array.length; i++) {
            s = s + " " + array[i];
        }
        return s + "]";
    }

    
   
    /** 
     * Returns a random int less than basic on a uniform probability.
     * @param bound an int specifying the maximum number, excluding.
     */
    public static int genRandomIntLessThan(int bound) {
        // floor(r*bound) lies in 0..bound-1 for a positive bound, e.g. r=0.73 and bound=10 give 7.
        double r = Math.random(); // Generate double 0 <= r < 1.
        return (new
            Double(Math.floor(r*bound))).intValue();
    }

    
    /**
     * Encodes the passed byte array to a base64 String.
     * @param clearData a byte array of data to be encoded
     * @return a String representing the base64 encoded result.
     */
    public static synchronized String base64EncodeToString(byte[] clearData) {
        String s = null;
		// A null input gives null rather than an exception.
		if (clearData != null) {
        	byte[] encodedData = org.apache.xerces.utils.Base64.encode(clearData);
		
        	try {
            	s = new String(encodedData, "UTF8");
			} catch (java.io.UnsupportedEncodingException e) {
            	audit.severe ("Couldn't base64-encode to String - reason: " + e.getMessage());
			}
		}	
        return s;
    }
    
    /**
     * Encodes the passed byte array to a base64 byte array.
     * @param clearData a byte array of data to be encoded
     * @return byte array representing a base64 encoded result.
     */
    public static synchronized byte[] base64EncodeToBytes(byte[] clearData) {
        return org.apache.xerces.utils.Base64.encode(clearData);
    }

    /**
     * Decodes the passed base64 encoded byte array into a byte array.
     * @param encodedData a byte array of encoded data.
     * @return a byte array of decoded data.
     */ 
    public static synchronized byte[] base64Decode(byte[] encodedData) {
        return org.apache.xerces.utils.Base64.decode(encodedData);
    }                    
    
    /**
     * Decodes the passed base64 encoded string.
     * @param encodedString a base64 encoded string.
     * @return a byte array of decoded data.
     */
    public static byte[] base64Decode(String encodedString) {
      byte[] encodedData = null;

      try {
          if (Flags.DBG && com.sun.directory.wps.mq.Log.debug.isLoggable(Level.FINER)) {
              com.sun.directory.wps.mq.Log.debug.log(Level.FINE, "Encoded string = '" + encodedString + "'");
          }
          encodedData = encodedString.getBytes("UTF8");
      } catch (java.io.UnsupportedEncodingException e) {
          audit.severe ("Couldn't base64-encode to String - reason: " + e.getMessage()); 
          return null;
      }

      // A null result is treated as a decoding failure and reported to the debug log.
      byte[] decodedData = base64Decode(encodedData);
      if ((decodedData == null) && Flags.DBG && com.sun.directory.wps.mq.Log.debug.isLoggable(Level.WARNING)) {
          com.sun.directory.wps.mq.Log.debug.log(Level.WARNING, "Failed to base64 decode = '" + encodedString + "'");
      }

      return decodedData;
    }
    
    /**
    * Return a stack trace string for the current Thread.
    */
    public static String getStackTraceString() {
        String s = null;
        try {
            // Throwing and catching records the current call stack. The first frame is this
            // method.
            throw new Exception();
        } catch (Exception ex) {
            ex.fillInStackTrace();
            StringWriter sw = new StringWriter();
            ex.printStackTrace(new PrintWriter(sw));
            s = sw.toString();
        }
        return s;
    }

    /** Get a String denoting the type and number of active threads.
     * @return String A string with thread names and counts.
     */
    public static synchronized String getActiveThreadCountString() {
        String str = "[";

        Map threadNameCounts = getActiveThreadNameCounts();
        List threadNames = new Vector(threadNameCounts.keySet());

        // Sort is stable, so names with equal counts keep the HashMap's unspecified order. Output
        // looks like ['worker' x 3, 'main' x 1].
        Collections.sort(threadNames, new MapIntegerValueDescendingComparator(threadNameCounts));

        Iterator threadNameIter = threadNames.iterator();
        while (threadNameIter.hasNext()) {
            String threadName = (String)threadNameIter.next();
            str += "'" + threadName + "'" + " x " + threadNameCounts.get(threadName);

            if (threadNameIter.hasNext()) {
                str += ", ";
            }
        }
        str += "]";

        return str;
    }


    /** Get a map containing the thread names as keys and Integers representing their counts as values.
     * @return Map A map of active threadname as keys, Integers as weighting as values.
     */
    public static synchronized Map getActiveThreadNameCounts() {
        Map threadNameCounts = new HashMap();

        Collection threadNames = getActiveThreadNames();
        Iterator threadNameIter = threadNames.iterator();
        while (threadNameIter.hasNext()) {
            String threadName = (String)threadNameIter.next();

            Integer currentCount = (Integer) threadNameCounts.get(threadName);
            if (currentCount == null) {
                currentCount = new Integer(0);
            }

            currentCount = new Integer(currentCount.intValue() + 1);
            threadNameCounts.put(threadName, currentCount);
        }       

        return threadNameCounts;
    }


    /** Get a Collection of Strings which represent the current set of thread names in this JVM.
     * Note that duplicates are allowed.
     * @return Collection A collection of String Objects.
     */
    public static synchronized Collection getActiveThreadNames() {
        Collection activeThreads = getActiveThreads();
        Collection activeThreadNames = new Vector();

        Iterator activeThreadsIter = activeThreads.iterator();
        while (activeThreadsIter.hasNext()) {
            Thread thread = (Thread)activeThreadsIter.next();
            activeThreadNames.add(thread.getName());
        }
     
        return activeThreadNames;
    }


    /** Get a Collection of Thread objects representing the current set of threads in this JVM.
     * @return Collection A collection of Thread Objects.
     */
    public static synchronized Collection getActiveThreads() {

        // Get parent of current ThreadGroup
        ThreadGroup root = Thread.currentThread().getThreadGroup().getParent();
        // Climbs to the topmost thread group, so threads from every group are collected.
        while (root.getParent() != null) {
            root = root.getParent();
        }

        return getActiveThreads(root);
    }


    /** Enumerate the list of active Threads in the VM from the System ThreadGroup.
     */
    private static Collection getActiveThreads(ThreadGroup group) {
         Collection threadList = new Vector();

        // Allocate twice the count because there might be some extra threads created since
        // we last called activeCount
        int numThreads = group.activeCount();
        // Sized at twice the estimate, because threads may start between the count and the
        // enumeration. Threads that still do not fit are left out silently.
        Thread[] threads = new Thread[numThreads*2];
        // Not recursive. Subgroups are walked separately below, so each thread is counted once.
        numThreads = group.enumerate(threads, false);
        for (int i = 0; i < numThreads; i++) {
            final Thread thread = threads[i];
            if (thread.isAlive()) {
                threadList.add(thread);
            }
        }

        int numGroups = group.activeGroupCount();
        ThreadGroup[] groups = new ThreadGroup[numGroups*2];
        numGroups = group.enumerate(groups, false);
        for (int i = 0; i < numGroups; i++) {
            threadList.addAll(getActiveThreads(groups[i]));
        }

        return threadList;
    }


    /* Used to pad whitespace onto the end of Strings.
     * @see #padWithSpaces
     */
    protected static final String SPACE_PADDING = "                                                                   ";


    /** Get a String derived from the provided strToPad, padded with spaces (if required) 
     * so that it is a minimum of minWidth wide.  If strToPad is already longer than the 
     * specified width, it is returned as is with no padding appended.
     * @param strToPad The String that is the basis for the resultant String (with padding).
     * @param minWidth The minimum width of the resultant String.
     * @return The resultant String (with padding).
     */
    public static String padWithSpaces(String strToPad, int minWidth) {
        // Checked only when assertions are enabled. Widths beyond the padding constant would
        // otherwise be cut short.
        assert (minWidth <= strToPad.length() + SPACE_PADDING.length());
        
        if (strToPad.length() >= minWidth) {
            return strToPad;
        }
        // For example, "ab" with minWidth 5 gives "ab   ".
        return (strToPad + SPACE_PADDING).substring(0,minWidth);
    }


    public static final int MAX_BUFFER_SIZE = 4096;
    /**
     * Return a String representation of an array of Objects.
     * This is a "friendly" string that is built by calling toString() on each object; null
     * elements are left out.
     * The result is capped at MAX_BUFFER_SIZE characters; elements that do not fit are
     * left out, and the closing bracket is only added if there is room for it.
     * @param oa The array of Objects for which a String is requested.
     * @return The corresponding String, or null for a null or empty array.
     */
    public static String ObjectArraytoString(Object[] oa) {

        if (null == oa || 0 == oa.length) {
            return null;
        }

        // bp counts the intended length, starting at 2 for "[ ". An element that does not fit
        // still adds to bp, which ends the loop, so no later, shorter element is tried.
        StringBuffer b = new StringBuffer(MAX_BUFFER_SIZE);
        b.append("[ ");

        int bp = b.length();
        for (int i = 0; i<oa.length && bp<(MAX_BUFFER_SIZE-1); i++) {
            final String str = (oa[i] == null) ? null : oa[i].toString();
            if (null != str) {
                bp += str.length() + 1;  // + 1 is for the space that is appended to the string
                if (bp < MAX_BUFFER_SIZE) {  // only append while the result stays within the cap
                    b.append(str);
                    b.append(" ");
                } 
            }
        }

        // The bracket is added only when bp is at most 4094. A truncated result therefore has no
        // closing bracket.
        if (bp < (MAX_BUFFER_SIZE - 1)) {
            b.append("]");
        }

        return b.toString();
    }

   /** Get the short class name of an object. This will be erroneous for
    * anonymous classes, since they will have no name in their package.
    * @param obj The object to get the short classname for.
    */
    public static final String getShortClassName(Object obj) {
        // For example, "java.util.HashMap" gives "HashMap". Nested classes keep their
        // "Outer$Inner" form.
        String s = obj.getClass().getName();
        int i = s.lastIndexOf('.');
        if (i != -1) s = s.substring(i+1, s.length());
        return s;
    }

    public static final boolean isJavaIdentifier(String s) {
        // Only characters are checked, so keywords such as "class" pass.
        if(s == null || s.equals("")) return false;

        if(!Character.isJavaIdentifierStart(s.charAt(0)))
            return false;

        if(s.length() == 1) return true;

        for(int i=1; i<s.length(); i++) {
            if(!Character.isJavaIdentifierPart(s.charAt(i)))
                return false;
        }

        return true;
    } // end isJavaIdentifer()
 
    public static boolean javaVersionGreaterThanOrEqual(String minVersion, String testVersion) {
        if (testVersion == null) {
            testVersion = System.getProperty("java.version");
        }

        // The comparison is lexicographic on the strings, e.g. "1.4.2_04" is at least "1.4.1_03"
        // because '2' > '1' at the fifth character.
        if (testVersion == null || testVersion.compareTo(minVersion) < 0) {
            return false;
        }
        return true;
    }

    public static boolean javaVersionGreaterThanOrEqual(String minVersion) {
        return javaVersionGreaterThanOrEqual(minVersion, null);
    }
 
    /**
     * Static fields are set in textual order during class loading. isWindowsNT must not rely on
     * fields declared further down, such as audit.
     */
    static public final String MIN_JAVA_VERSION_STRING = Utils.isWindowsNT()
     ? "1.4.1_03"
     : "1.4.2_04";

    public static void logJavaStartupInfo(Logger logger){
        String version = System.getProperty("java.version");
        if(!javaVersionGreaterThanOrEqual(MIN_JAVA_VERSION_STRING)) {
            logger.log(Level.WARNING, "JAVA_VM_VERSION_WARNING_MSG_2", new Object[] { version, MIN_JAVA_VERSION_STRING});
        }
    }

    public static String getDefaultLogPrefix() {
        String javaVersion = System.getProperty("java.version");
        String buildNumber = Utils.getBuildNumber();
        return "Log opened.  Identity Synchronization for Windows build " + buildNumber + ".  Java runtime version is " + javaVersion + ".";
    }

    /**
     * Get a string representation of the class and line number in that class from a throwable 
     * stack trace. This will be the first stack frame in the given class's package.
     * @param t the throwable to extract class and line information from
     * @param catchingClass the class which must match for the returned string, usually the catching class.
     * @return a string of the format "ClassName:LineNumber" derived from the classname of the catching class
     * and the line number obtained from the throwable object <code>t</code>.
     */
    public static String getClassAndLineInfo(Throwable t, Class catchingClass) {
        return getClassAndLineInfo(t, catchingClass.getName());
    }

    public static String getClassAndLineInfo(Throwable t, String catchingClassName) {
        // get the default formatting - see getFileAndMethodInfo() for details on
        // how you can customise this.
        final String formatString = "%c:%l";

        return getFileAndMethodInfo(t, catchingClassName, formatString);
    }

    
    /**
     * Return a formatted string - see below - given the Throwable, the class name to search for
     * in the stack trace, and the format string: 
     * 
     * Use the format string to control what file information is returned.
     * If t is not a stacktrace from that class then return the original formatString
     * (uninvoked). 
     * 
     * t The exception to parse
     * classFramePrefix The stack frame prefix eg. com.sun.directory.wps.util.  If this
     * is null then the first frame is used.
     * formatString A string with the following information:
     * %C  full classname eg. com.sun.directory.wps.util.Utils
     * %c  simple classname eg. Utils
     * %m  method name
     * %f  filename eg. Utils.java
     * %l  linenumber eg. 135
     */
    public static String getFileAndMethodInfo(Throwable t, String classFramePrefix, String formatString) {
        try {

            if ( formatString == null ) {
                formatString = "";
            }

            final StackTraceElement[] stackTrace = t.getStackTrace();

            // if the classname is null, use the default...
            if (null == classFramePrefix) {
                classFramePrefix = "";
            }
            
            // Iterate through the stack elements to find the one that matches
            //the class prefix we are searching for
            for (int i = 0; i < stackTrace.length; i++) {
                final StackTraceElement frame = stackTrace[i];
                // An empty prefix matches the first frame. A class-name prefix also matches nested
                // classes and any class whose name starts with it.
                if (frame.getClassName().startsWith(classFramePrefix)) { // fully qualified name
                    String        className        = frame.getClassName();
                    final String        basicClassName        = className.substring(className.lastIndexOf(".") + 1);    
                    // quoteReplacement is needed because '$' in nested class names would otherwise
                    // be read as a group reference. %C and %c are told apart because the patterns
                    // are case-sensitive.
                    formatString = formatString.replaceAll("\\%C", Matcher.quoteReplacement(className));
                    formatString = formatString.replaceAll("\\%c", Matcher.quoteReplacement(basicClassName));
                    formatString = formatString.replaceAll("\\%m", Matcher.quoteReplacement(frame.getMethodName()));
                    // If any step throws, the catch below returns the format string with only the
                    // substitutions done so far.
                    formatString = formatString.replaceAll("\\%f", Matcher.quoteReplacement(frame.getFileName()));
                    // The line number may be negative when the frame has none.
                    formatString = formatString.replaceAll("\\%l", "" + frame.getLineNumber());     
                    return formatString;
                }
            }
        } 
        catch ( Throwable thr ) 
        {

            // we ignore these - we got here because of some exception, and it really
            // doesn't matter what it is.
        }

        // if the tests fail, and we've gotten this far, we should return the original
        // formatString - at least something obviously discernible...
        return formatString;
    }

    /**
     * Get the build number from the version resource bundle.
     * @return the build number, or UNKNOWN_BUILD if it cannot be read.
     */
    public static String getBuildNumber() {
        String buildNum = null;
        try {
            ResourceBundle bundle = ResourceBundle.getBundle(VERSION_BUNDLE_NAME);
            buildNum = bundle.getString(BUILDNUM);
        } catch (Exception e) {
            // Covers a missing bundle or a missing build.id key.
            return UNKNOWN_BUILD;
        }
        if (buildNum == null)
            return UNKNOWN_BUILD;

        return buildNum;
    }
	                            

    /**
     * Returns true if the os.name system property starts with "windows nt" (ignoring case).
     */
    public static final boolean isWindowsNT()
    {
        // Lower-casing uses the default locale before the prefix test.
        final String osName = System.getProperty("os.name").toLowerCase();
        return osName.startsWith("windows nt");
    }

	
    public static final String VERSION_BUNDLE_NAME = "version";
    public static final String BUILDNUM = "build.id";
    public static final String UNKNOWN_BUILD = "unknown_build_number";

    /**
     * Accepts only 0-9, a-f and A-F, giving 0..15. Anything else is reported as a malformed
     * filter.
     */
    private static byte getHexValue(char hexDigit) throws WPSyncException {
    	switch(hexDigit) {
     		case '0':
    		    return 0;
    		case '1':
       			return 1;
       		case '2':
       			return 2;
		    case '3':
       			return 3;
       		case '4':
       			return 4;
    		case '5':
       			return 5;
       		case '6':
       			return 6;
		    case '7':
       			return 7;
       		case '8':
       			return 8;
    		case '9':
       			return 9;
       		case 'A':
		    case 'a':
       			return 10;
       		case 'B':
		    case 'b':
       			return 11;
    		case 'C':
		    case 'c':
       			return 12;
       		case 'D':
		    case 'd':
       			return 13;
       		case 'E':
		    case 'e':
       			return 14;
    		case 'F':
		    case 'f':
       			return 15;
            default:
                throw new WPSyncException(ErrorID.MALFORMED_LDAP_FILTER);
	   
    	}
    }

    public static byte getByteValue(char highHexDigit, char lowHexDigit) throws WPSyncException {
    	// Combines two hex digits into one byte, e.g. '2','a' gives 42. 'F','F' gives 255, and
    	// byteValue turns that into -1.
    	final int intValue = (getHexValue(highHexDigit) * 16) + getHexValue(lowHexDigit);
		return (new Integer(intValue)).byteValue();
    }

	private static final String REGEXP_META_CHARACTERS = "\\[]^-.{}$?+,|():=!<>&";
    /**
     * Turns an LDAP filter value into a Java regex. A bare '*' becomes ".*", a \XX escape becomes
     * the literal character, and regex meta-characters are backslash-escaped. For example, "a*\2a"
     * gives "a.*\*".
     */
    public static String convertRegExPattern(String escapedStr) throws WPSyncException { 
        try {
            if (escapedStr == null) return null;
    
            final byte[] starByteArray = ".*".getBytes("UTF8");
            final byte[] slashByteArray = "\\".getBytes("UTF8");
            final char[] escapedChars = escapedStr.toCharArray();
            ByteArrayOutputStream actualBytes = new ByteArrayOutputStream();
    
            int indexEscaped = 0;
            while (indexEscaped < escapedChars.length) {
                final char escapedChar = escapedChars[indexEscaped];
                byte[] replacementBytes = null;
    
                if (escapedChar == '\\') {
    				// Convert the next two hex digit sequence into a single char
    				if (indexEscaped + 2 >= escapedChars.length) {
    					throw new WPSyncException(ErrorID.MALFORMED_LDAP_FILTER);
    				}
    
                    final byte[] temp = new byte[1];
                    temp[0] = getByteValue(escapedChars[indexEscaped + 1], escapedChars[indexEscaped + 2]);
                    final String unescapedChar = new String(temp, "UTF8");
    
                    // An escaped '*' stays a literal star, unlike a bare '*', which becomes a
                    // wildcard.
                    if ((unescapedChar.charAt(0) == '*') || (REGEXP_META_CHARACTERS.indexOf(unescapedChar) != -1)) {
                        // Escape any RegExp meta-characters
                        replacementBytes = new byte[slashByteArray.length + temp.length];
                        System.arraycopy(slashByteArray, 0, replacementBytes, 0, slashByteArray.length);
                        System.arraycopy(temp, 0, replacementBytes, slashByteArray.length, temp.length);                
                    } else {
                        replacementBytes = temp;
                    }
                    // Skips the two hex digits. The increment at the end of the loop then skips
                    // past them to the next character.
                    indexEscaped += 2;
    
                } else {
                    final String escapedCharStr = new String(new char[]{ escapedChar });
                    final byte[] temp = escapedCharStr.getBytes("UTF8");
                    final String unescapedChar = new String(temp, "UTF8");
    
                    if (unescapedChar.charAt(0) == '*') {
                        // Replace "*" character in the original string with wildcard ".*" that works in JAVA
                        replacementBytes = starByteArray;
                    } else if (REGEXP_META_CHARACTERS.indexOf(unescapedChar) != -1) {
                        // Escape any RegExp meta-characters
                        replacementBytes = new byte[slashByteArray.length + temp.length];
                        System.arraycopy(slashByteArray, 0, replacementBytes, 0, slashByteArray.length);
                        System.arraycopy(temp, 0, replacementBytes, slashByteArray.length, temp.length);                
                    } else {
                        replacementBytes = temp;
                    }
                }
    
                if (replacementBytes == null) {
    				// Error in conversion
    				throw new WPSyncException(ErrorID.MALFORMED_LDAP_FILTER);
                }
    
                actualBytes.write(replacementBytes);
                indexEscaped ++;
            }
            return new String(actualBytes.toByteArray(), "UTF8");
        } 
        catch (IOException e) { // Use same error as above
    		throw new WPSyncException(ErrorID.MALFORMED_LDAP_FILTER);
    	}
    }

    public static Logger audit = Logger.getWPSLogger(LoggerName.XML_AUDIT.getStringValue());
    public static Logger debug = Logger.getWPSLogger(LoggerName.XML_DEBUG.getStringValue());

    private static class MapIntegerValueDescendingComparator implements Comparator {
        private Map m_integerMap = null;
        MapIntegerValueDescendingComparator(Map integerMap) {
            m_integerMap = integerMap;
        }

        /**
         * Orders keys by their Integer values, largest first. Every key compared must be present
         * in the map.
         */
        public int compare(Object o1, Object o2) {
            final Integer value1 = (Integer)m_integerMap.get (o1);
            final Integer value2 = (Integer)m_integerMap.get (o2);
            return value2.compareTo(value1);
        }
    }


}
