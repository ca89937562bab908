package com.sun.directory.wps.logging.syslog;

import java.util.logging.Level;

/**
 * A utility class that maps a log level to a syslog severity
 */
public final class SeverityLevelMapper
{    
    // Log levels of relevance to WPS
    private static final Level[] LEVELS = 
        {
            Level.SEVERE, 
            Level.WARNING, 
            Level.INFO, 
            Level.CONFIG,
            Level.FINE,
            Level.FINER,
            Level.FINEST
        };

    // The syslog severity that is the most similar to the log level
    private static final Severity[] LEVEL_SEVERITIES = 
        {
            Severity.ERROR, 
            Severity.WARNING, 
            Severity.INFORMATIONAL, 
            Severity.INFORMATIONAL,
            Severity.DEBUG,
            Severity.DEBUG,
            Severity.DEBUG
        };
    
    /**
     * Get the syslog severity that most closely matches the log level.
     * @param level the log level
     * @return the syslog severity
     * @pre level must not be null
     * @post return the syslog severity of the highest listed log level that level reaches,
     * or DEBUG if level cannot be mapped
     * @inv LEVELS.length == LEVEL_SEVERITIES.length
     */
    public static Severity getSeverity(Level level)
    {
        assert(LEVELS.length == LEVEL_SEVERITIES.length);
        
        // The default is the last entry, DEBUG. It is returned for null or for levels below
        // FINEST, such as Level.ALL.
        Severity severity = LEVEL_SEVERITIES[LEVEL_SEVERITIES.length - 1];
        
        assert(level != null);
                
        if (level == null)
        {
            return severity;
        }
                
        // The min bound keeps indexing safe even if assertions are off and the arrays differ in
        // length.
        for (int i = 0; i < Math.min(LEVELS.length, LEVEL_SEVERITIES.length); i++) 
        {
            // LEVELS must stay in descending order for first-match to pick the closest level. INFO
            // (800) maps to INFORMATIONAL, and a custom 950 maps to WARNING.
            if (level.intValue() >= LEVELS[i].intValue()) 
            {
                // The first listed level that the given level reaches
                // determines the severity
                severity = LEVEL_SEVERITIES[i];
                break;
            }
        }
        
        return severity;    
    }
    
    /**
     * private default constructor
     */
    private SeverityLevelMapper()
    {
    }
}
