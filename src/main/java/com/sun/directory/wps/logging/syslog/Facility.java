package com.sun.directory.wps.logging.syslog;

/**
 * A syslog facility code with a display name. The constructor is private, so the constants below
 * are the only instances.
 */
public class Facility {
    private int m_facility;
    private String m_facilityName;

    // Facilities that the OS uses and the user cannot (or should not use) 
    private static final Facility KERNEL = new Facility(0, "KERNEL");
    /**
     * These private constants, like KERNEL, are absent from AVAILABLE_FACILITIES, so
     * getFacilityByName never returns them.
     */
    private static final Facility USER_LEVEL = new Facility(1, "USER");
    private static final Facility MAIL = new Facility(2, "MAIL");
    private static final Facility SECURITY_AUTHORIZATION = new Facility(4, "SEC_AUTH");
    private static final Facility SYSLOGD_INTERNAL = new Facility(5, "SYSLOGD");
    private static final Facility LINE_PRINTER = new Facility(6, "LINE_PRINTER");
    private static final Facility NETWORK_NEWS = new Facility(7, "NEWS");
    private static final Facility UUCP = new Facility(8, "UUCP");
    private static final Facility CLOCK = new Facility(9, "CLOCK");
    private static final Facility SECURITY_AUTHORIZATION_ALT = new Facility(10, "SEC_AUTH_ALT");
    private static final Facility FTP = new Facility(11, "FTP");
    private static final Facility NTP = new Facility(12, "NTP");
    private static final Facility LOG_AUDIT = new Facility(13, "LOG_AUDIT");
    private static final Facility LOG_ALERT = new Facility(14, "LOG_ALERT");
    private static final Facility CLOCK_ALT = new Facility(15, "CLOCK_ALT");
    
    // Facilities that may be used by both the user and the OS
    public static final Facility SYSTEM_DAEMONS = new Facility(3, "DAEMON");
    public static final Facility LOCAL_USE_0 = new Facility(16, "LOCAL0");
    public static final Facility LOCAL_USE_1 = new Facility(17, "LOCAL1");
    public static final Facility LOCAL_USE_2 = new Facility(18, "LOCAL2");
    public static final Facility LOCAL_USE_3 = new Facility(19, "LOCAL3");
    public static final Facility LOCAL_USE_4 = new Facility(20, "LOCAL4");
    public static final Facility LOCAL_USE_5 = new Facility(21, "LOCAL5");
    public static final Facility LOCAL_USE_6 = new Facility(22, "LOCAL6");
    public static final Facility LOCAL_USE_7 = new Facility(23, "LOCAL7");

    // The set of available facilities
    private static final Facility[] AVAILABLE_FACILITIES = {
        SYSTEM_DAEMONS, LOCAL_USE_0, LOCAL_USE_1, LOCAL_USE_2, LOCAL_USE_3,
        LOCAL_USE_4, LOCAL_USE_5, LOCAL_USE_6, LOCAL_USE_7
    };

    // Local use facility bounds
    private static final int MIN_LOCAL_USE = 0;
    
    private static final int MAX_LOCAL_USE = 7;
    
    // Facility value bounds
    private static final int MIN_FACILITY = 0;
    
    /**
     * Codes outside 0..23 do not survive construction; they are replaced by DEFAULT_FACILITY.
     */
    private static final int MAX_FACILITY = 23;
    
    // The default facility (LOCAL0)
    private static final int DEFAULT_FACILITY = 16;

    /**
     * Search the set of available facilities.
     * @param facilityName the name of the facility to search for.
     * @return Facility the facility matching the name, null otherwise
     */
    public static Facility getFacilityByName(String facilityName) {
        // The lookup is an exact, case-sensitive match: "LOCAL0" finds LOCAL_USE_0, but "local0"
        // or a null name returns null.
        for (int i = 0; i < AVAILABLE_FACILITIES.length; i++) {
            Facility facility = AVAILABLE_FACILITIES[i];
            
            if (facility.getName().equals(facilityName)) {
                return facility;
            }
        }
        
        return null;
    }
    
    /**
     * Get a numerical code for this facility that can be used to compute priority.
     * @return The facility code for this facility.
     */
    public int getNumericalCode() {
        // Message multiplies this code by 8 when computing the priority, e.g. LOCAL0 gives 16 * 8
        // = 128.
        return m_facility;
    }
    
    /**
     * Get the name of this facility.
     * @return The name of this facility.
     */
    public String getName() {
        return m_facilityName;
    }
    
    /**
     * Instantiate a facility with a specified name and
     * value to be sent to the Syslog server.
     */
    private Facility(int facility, String facilityName) {
        // These asserts fire only when assertions are enabled. Otherwise an out-of-range code
        // falls back to 16.
        assert(facility >= MIN_FACILITY);
        assert(facility <= MAX_FACILITY);
        
        // If out of range, use the default
        if ((facility < MIN_FACILITY) || (facility > MAX_FACILITY)) {
            m_facility = DEFAULT_FACILITY;
        }
        else {
            m_facility = facility;
        }
        
        m_facilityName = facilityName;
    }
}
