package com.sun.directory.wps.logging.syslog;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * A single syslog line of the form "<PRI>Mmm dd HH:mm:ss HOST TAG: CONTENT", sent as ASCII bytes.
 */
public class Message 
{
    private Facility m_facility = null;
    private Severity m_severity = null;
    private Date m_date = null;
    private String m_hostName = null;
    private String m_tag = null;
    private String m_content = null;
    
    private static final int MAX_TAG_LENGTH = 32;
    /**
     * The limit counts chars before encoding. US-ASCII produces one byte per char, so it is also
     * the byte limit.
     */
    private static final int MAX_LENGTH = 1024;
    
    private static final String UNKNOWN_HOST = "unknownHost";
    
    private static final String IP_OCTECT_REGEX = "\\d{1,3}+\\.\\d{1,3}+\\.\\d{1,3}+\\.\\d{1,3}+";
    
    // Test cases
    private static final String[] TEST_STRINGS = 
    { 
        "",
        "all ascii",
        "HI",
        "\u03c2\u03b2ascii",
        "\u0f32\u0f31ascii",
    };
    
    private static final String[] TEST_HOST_NAMES = 
    {
        null,
        "",
        "someHost",
        "someHost.somedomain.com",
        "10.0.0.1",
        "1.1.1.1",
        "203.0.113.22",
        "a.b.c.d",
    };
    
    private static final String[] TEST_TAGS = 
    {
        "tag",
        "",
        null,
        " ", 
        "tag ",
        "123",
        "tag123",
        "a(**(*", 
        "thisTagShouldBeTruncateRightHere",
        "thisTagShouldBeTruncateRightHereXXXXXXXXXX",
        "-----t@h@isT@agSho@uldBe@Trun@cat@eR@ig@ht@HereXXXXXXXXXX",        
    };
    
    private static final String[] TEST_DATES = 
    {
        "02/28/1976 21:23:23",
        "02/28/1976 01:23:23",
        "02/02/1976 01:23:23"
    };

    /**
     * The constructor of the class. The mandatory formatted strings 
     * are checked against nulls.
     * @param facility The facility of the event.
     * @param severity The severity of the event.
     * @param date The date of the message. If this value is null, the current date is used.
     * @param hostName The name of the host.  If this value is null or empty, the local host's
     *        name is used.
     * @param tag The tag of the application associated with this event.
     *        When this value is null, an empty tag is used.
     * @param content The content of the message
     */
    public Message(Facility facility, Severity severity, Date date, 
        String hostName, String tag, String content) 
    {
        assert(facility != null);
        assert(severity != null);
        assert(content != null);                
                
        // A null date means the message is stamped with the time of construction.
        if (date == null)
        {
            date = new Date();
        }
        
        // Check the host name.
        hostName = getValidHostName(hostName);
        
        // check the tag
        tag = getValidTag(tag);
                
        m_facility = facility;
        m_severity = severity;
        m_date = date;
        m_hostName = hostName;
        m_tag = tag;
        m_content = content;
    }
    
    /**
     * Format a syslog message
     */
    public byte[] getFormattedMessage()
    {
        // For example, LOCAL0 with ERROR on 28 Feb gives "<131>Feb 28 21:23:23 someHost test: This
        // is a test message".
        String formattedMessage =
            "<" + getPriority() + ">" + getDateString(m_date) + " " + m_hostName + " " + m_tag + ": " + m_content;
        
        // Truncate the message if it's too long
        if (formattedMessage.length() > MAX_LENGTH)
        {
            // Truncation cuts by char count, so the tail of the content is lost first.
            formattedMessage = formattedMessage.substring(0, MAX_LENGTH);
        }
        
        return getASCII(formattedMessage);
    }
    
    /**
     * Convert to ASCII, if possible.
     * @return Data encoded as ASCII bytes
     */
    private static byte[] getASCII(String text)
    {
        // Charset.encode replaces characters US-ASCII cannot represent, so non-ASCII text still
        // produces bytes rather than an exception.
        Charset asciiCharset = Charset.forName("US-ASCII");
        ByteBuffer byteBuffer =  asciiCharset .encode(text);
        return Arrays.copyOf(byteBuffer.array(), byteBuffer.limit());
    }
    
    /**
     * Check the host name.  If it is null or empty, use the local host's name,
     * or UNKNOWN_HOST if that cannot be determined.  Domains are stripped
     * from names that are not IP addresses.
     */
    private static String getValidHostName(String hostName)
    {
        // If hostName is null use the local host's name
        if ((hostName == null) || hostName.equals(""))
        {
            // Both null and "" fall back to the local host name, or UNKNOWN_HOST if lookup fails.
            try
            {
                // Get the name of the host
                hostName = InetAddress.getLocalHost().getHostName();
            }
            catch (UnknownHostException e) 
            {
                // If the name of the local host cannot be determined use UNKNOWN_HOST
                hostName = UNKNOWN_HOST;
            }
        }
        
        // Dotted-quad strings are kept whole. Other names are cut at the first dot:
        // "someHost.somedomain.com" becomes "someHost" and "a.b.c.d" becomes "a".
        if (!hostName.matches(IP_OCTECT_REGEX))
        {
            // strip off the domain if there is one
            int firstDot = hostName.indexOf('.');
            
            if (firstDot != -1)
            {
                hostName = hostName.substring(0, firstDot);
            }
        }
        
        // always trim the string
        return hostName.trim();
    }
    
    /**
     * Compute the priority from the facility code and severity level.
     * @return A priority value appropriate for use in the syslog message.
     */
    private int getPriority()
    {
        // Priority is facility * 8 + severity, e.g. LOCAL0 (16) and ERROR (3) give 131.
        return (m_facility.getNumericalCode() * 8 + m_severity.getNumericalCode());
    }
    
    /**
     * Given a date, return a date string appropriate for a log message.
     * @param date A date to convert to a string.
     * @return A date in string form.
     */
    private static String getDateString(Date date)
    {
        // The calendar uses the default time zone, so the day-width choice matches the formatted
        // date.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        
        String dateFormatString = null;
        
        // format the day depending on whether the day of the month has 1 or 2 digits.
        if (calendar.get(Calendar.DAY_OF_MONTH) < 10)
        {
            // Single-digit days are padded with a space to width two, e.g. "Feb  2 01:23:23"
            // against "Feb 28 21:23:23".
            dateFormatString = "MMM  d HH:mm:ss";
        }
        else
        {
            dateFormatString = "MMM dd HH:mm:ss";
        }
        
        // Locale.US keeps month abbreviations in English whatever the default locale is.
        DateFormat dateFormat = new SimpleDateFormat(dateFormatString, Locale.US);
        
        // format the date
        return dateFormat.format(date);
    }

    /**
     * make sure the tag length is no longer than 32 character and all characters are alphanumeric
     */
    private static String getValidTag(String tag)
    {
        // handle null tags
        if (tag == null)
        {
            // A null tag becomes empty, which gives a line with " : " after the host.
            tag = "";
        }
            
        // replace all occurrences of non-alphanumeric characters with an empty string
        tag = tag.replaceAll("[^a-zA-Z0-9]", "");
        
        // Truncate any tag if it is too long
        if (tag.length() > MAX_TAG_LENGTH)
        {
            // For example, "thisTagShouldBeTruncateRightHereXXXXXXXXXX" keeps its first 32 chars,
            // "thisTagShouldBeTruncateRightHere", and "a(**(*" becomes "a".
            tag = tag.substring(0, MAX_TAG_LENGTH);
        }
        
        return tag;
    }

    /**
     * Used only by the self-checks below, to show what the encoded bytes decode to.
     */
    private static String getStringFromASCII(byte[] asciiBytes)
    {
        Charset asciiCharset = Charset.forName("US-ASCII");
        return asciiCharset.decode(ByteBuffer.wrap(asciiBytes)).toString();        
    }
    
    private static void testASCIIConversion()
    {
        // test cases
        for (int i = 0; i < TEST_STRINGS.length; i++)
        {
            String text = TEST_STRINGS[i];
            
            // encode to ascii
            byte[] asciiBytes = getASCII(text);
            
            // decode & compare
            String convertedStr = getStringFromASCII(asciiBytes);

            System.out.println("Old = '" + text + "' New = '" + convertedStr + "'");
        }
    }
    
    private static void testHostNameConversion()
    {
        // test cases
        for (int i = 0; i < TEST_HOST_NAMES.length; i++)
        {
            String hostName = TEST_HOST_NAMES[i];            
            String convertedHostName = getValidHostName(hostName);
            System.out.println("Old = '" + hostName + "' New = '" + convertedHostName + "'");
        }        
    }

    private static void testTagConversion()
    {        
        // test cases
        for (int i = 0; i < TEST_TAGS.length; i++)
        {
            String tag = TEST_TAGS[i];
            String convertedTag = getValidTag(tag);
            System.out.println("Old = '" + tag + "' New = '" + convertedTag + "'");
        }
    }
    
    private static void testDateConversion()
    {        
        SimpleDateFormat dateFormat = new SimpleDateFormat();
        dateFormat.applyPattern("MM/dd/yyyy HH:mm:ss");
        
        for (int i = 0; i < TEST_DATES.length; i++)
        {
            String dateStr = TEST_DATES[i];
            String convertedDateStr = "";
            try
            {
                convertedDateStr = getDateString(dateFormat.parse(dateStr));
            }
            catch (ParseException e)
            {
                // should be a valid date
                assert(false) : dateStr + " is invalid";
            }
            
            System.out.println("Old = '" + dateStr + "' New = '" + convertedDateStr + "'");            
        }        
    }    

    /**
     * This opens a new socket for each call and closes it after the send. An IOException yields
     * false instead of propagating.
     */
    private boolean sendMessage(InetAddress serverAddr, int serverPort)
    {
        try
        {
            byte[] formattedMessage = getFormattedMessage();            
            DatagramSocket socket = new DatagramSocket();
            DatagramPacket packet = new DatagramPacket(formattedMessage, formattedMessage.length, serverAddr, serverPort);
            
            socket.send(packet);
            socket.close();
            return true;
        }
        catch (IOException e)
        {            
            return false;
        }        
    }
    
    private static void testMessage()
    {
        Message message = new Message(
            Facility.LOCAL_USE_0, Severity.ERROR, null, null, "test", 
            "This is a test message");
        
        byte[] messageBytes = message.getFormattedMessage();
        String messageStr = getStringFromASCII(messageBytes);
        System.out.println("Message = " + messageStr);
        
        try
        {
            InetAddress localHostAddr = InetAddress.getLocalHost();
            message.sendMessage(localHostAddr, 30514);
        }
        catch (UnknownHostException e)
        {
        }
    }
    
    /**
     * These self-checks print before and after values for inspection; they assert nothing about
     * the converted output.
     */
    public static void main(String[] args)
    {
        testTagConversion();
        testDateConversion();
        testHostNameConversion();
        testASCIIConversion();
        testMessage();
    }
}
