package com.sun.directory.wps.config;

import com.sun.directory.wps.flags.Flags;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

/**
 * Resolves configuration file paths below a root built from PSWHOME, an optional relative root and
 * optional extra directories.
 */
public class FileBasedAccessHandler extends ConfigAccessHandler {
    /**
        System property defining the directory within the server root
        where config files reside by default. If not set the server
        root itself is used as default root.
     */
    public  static final String  DEFAULT_RELATIVE_ROOT =
            System.getProperty("WPSCNFG");

    /** Default name extension for configuration files */
    public  static final String  CONFIG_FILES_SUFFIX = "cfg";

    /** Default name extension for setup files */
    public  static final String  SETUP_FILES_SUFFIX = "set";

    /** Default name extension for encrypted files */
    public  static final String  ENCRYPTED_FILES_SUFFIX = "enc";

    /** 
        Directory to prepend to file names with relative pathes
     */
    protected static String pswHome = System.getProperty("PSWHOME", ".");

    /** Construct a canonical path from a file path name 
        @param filePath an absolute or relative path to extract the 
               canonical path from.
        @return the canonical path, or null if it cannot be determined
     */
    public static String getCanonicalFilePath(String filePath) {
        String canonicalPath = null;
        String absolutePath = null;
        File   file = new File(filePath);
        // Relative paths are anchored at PSWHOME, which defaults to "." and so to the working
        // directory. For example "conf/x" with PSWHOME "home" becomes "home/conf/x" before
        // canonicalization.
        if (file.isAbsolute()==false) 
            absolutePath = pswHome+File.separator+filePath;
        else
            absolutePath = filePath;
        try {
            canonicalPath = new File(absolutePath).getCanonicalPath();
        } catch (IOException ex) {
            // On failure the error is logged and null is returned, so callers must handle a null
            // path.
            audit.severe("Cannot get canonical path for: "+absolutePath);
        }
        if (Flags.DBG)
            debug.fine("filePath="+filePath+",  canonPath="+canonicalPath);
        return canonicalPath;
    }

    /** Filter files to read from directories */
    protected String fileSuffix = CONFIG_FILES_SUFFIX;

    /**
        Use the suffix to read or write objects
     */
    public void setFileSuffix( String fileSuffix ) {
        this.fileSuffix = fileSuffix;
        if ( Flags.DBG )
            debug.finest("fileSuffx <= "+fileSuffix);
	}

    /**
        Read objects with this suffix
     */
    public String getFileSuffix() { return this.fileSuffix; }

    /**
        Create a root pointing to user defined root
     */
    public FileBasedAccessHandler( String relativeRoot ) {
        // A null root falls back to the WPSCNFG property, then to PSWHOME itself. For example
        // PSWHOME "ps" and WPSCNFG "cfg" give the root "ps/cfg".
        if ( relativeRoot == null ) {
            if ( DEFAULT_RELATIVE_ROOT != null )
                rootPath = pswHome+
                           "/"+
                           DEFAULT_RELATIVE_ROOT;
            else
                rootPath = pswHome;
        }
        else
            rootPath = pswHome+"/"+relativeRoot;
    }

    /**
        Create a root directory corresponding to the default relative root
        within the server root.
     */
    public FileBasedAccessHandler() {
        this( DEFAULT_RELATIVE_ROOT );
    }


    /** 
        In some case it may be necessary to group config objects
        into logical group. The object's location starts with a directory
        which is added to the handler's root.
     */
    public void addDirectoryToRoot( String directory ) {
        // Null or empty names are ignored. Each call adds another level, so repeated calls nest
        // deeper rather than replacing the last directory.
        if ( directory != null && directory.length() > 0 )
            rootPath += "/"+directory;
    }

    /**
        Get the full path for an object, starting from the root installation directory.
     */
    private String getFullConfigPath(String objectPath) {
        File     objFile = new File(objectPath);
        // Absolute paths bypass the root entirely.
        if ( objFile.isAbsolute() == true )
            return objectPath;
        String fullPath = rootPath+
                          File.separator+
                          objectPath;
        if ( Flags.DBG )
            debug.fine("objPath="+objectPath+", fullPath="+fullPath);
        return fullPath;
    }

    /** Get the full path of a configuration directory
        @param relativeDirPath relative dir to root
     */
    public String getFullConfigDirPath(String relativeDirPath) {
        return getFullConfigPath(relativeDirPath);
    }

    /** Get the full path to the configuration file, appending the
        file suffix if the name has no extension. 
        @param fileName the file name possibly relative to the installation root
        @return the full path
     */
    public String getFullConfigFilePath(String fileName) {
        // The suffix is added only when there is no '.' anywhere in the name, directories
        // included. So "sync" becomes "sync.cfg", but "a.d/sync" is left unchanged.
        if ( fileName.indexOf('.') == -1 )
            fileName += "."+getFileSuffix();
        return getFullConfigPath( fileName );
    }


    /** Construct a file writer from a path name, this method
        adapts an object path to make it point within a valid
        directory, prepends the root directory name etc... This method
        is used in config adapters and derived objects.
     */
    protected Writer getWriterFromObjPath(String objectPath)
    throws IOException
    {
        // FileWriter truncates an existing file and writes in the platform default encoding; the
        // caller owns and must close the writer.
        return new FileWriter(getFullConfigFilePath(objectPath));
    }

}
