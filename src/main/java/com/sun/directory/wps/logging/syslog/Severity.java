package com.sun.directory.wps.logging.syslog;

/**
 * A syslog severity from 0 to 7, where a lower number is more severe. The constructor is private,
 * so only these constants exist.
 */
public class Severity 
{
    private int m_severity;

    // The severities valid in a syslog system
    public static final Severity EMERGENCY = new Severity(0);
    public static final Severity ALERT = new Severity(1);
    public static final Severity CRITICAL = new Severity(2);
    public static final Severity ERROR = new Severity(3);
    public static final Severity WARNING = new Severity(4);
    public static final Severity NOTICE = new Severity(5);
    public static final Severity INFORMATIONAL = new Severity(6);
    public static final Severity DEBUG = new Severity(7);
    
    // Severity value bounds
    private static final int MIN_SEVERITY = 0;
    private static final int MAX_SEVERITY = 7;
    
    // The default severity (NOTICE)
    private static final int DEFAULT_SEVERITY = 5;
    
    /**
     * Get a numerical code for this severity that can be used to compute priority
     * @return The severity code for this severity
     */
    public int getNumericalCode()
    {
        return m_severity;
    }
    
    /** 
     * Instantiate a severity with a specified value to be sent
     * to the Syslog server.
     */
    private Severity(int severity)
    {
        // Without enabled assertions, an out-of-range value becomes DEFAULT_SEVERITY (5) rather
        // than failing.
        assert(severity >= MIN_SEVERITY);
        assert(severity <= MAX_SEVERITY);
        
        // clip the severity
        if ((severity < MIN_SEVERITY) || (severity > MAX_SEVERITY))
        {
            m_severity = DEFAULT_SEVERITY;
        }
        else
        {
            m_severity = severity;
        }
    }
}
