package com.sun.directory.wps.common;

import java.io.PrintStream;

/**
 * This class represents the product version.
 */
public class Version {

    /**
     * The one version string. getVersion returns it unchanged and printFullVersion prints it after
     * its label, so anything parsing either output depends on this exact text.
     */
    private final static String isw_version = "6 2009Q1_SP1"+
      " (ISW build id:2010.116.1643 built by builder)";

    /**
     * Dumps detailed version information to an output stream.
     * @param ps  output stream
     */
    public static void print( PrintStream ps ) {
        
        // Print out the full product version string
        printFullVersion( ps);

        // Print out the Java version string
        ps.println("Name and Build"+System.getProperty("java.runtime.name")+System.getProperty("java.runtime.version"));

        // Print out the VM version string
        ps.println("Name Build and Mode"+System.getProperty("java.vm.name")+
        		System.getProperty("java.vm.version")+System.getProperty("java.vm.info"));
        

    }
    
    /**
     * Prints the version information on standard output.
     */
    public static void main(String[] args) {
        print(System.out);
    }

    /**
     * Write the full version string.
     * @param ps  output stream
     */
    public static void printFullVersion( PrintStream ps ) {
        
        // Print out the product version string
    	ps.println("ISW version"+isw_version);
    }
    
    /**
     * Return the full version string.
     * @return the full version string
     */
    static public String getVersion() {

    	return isw_version;
    }
}
