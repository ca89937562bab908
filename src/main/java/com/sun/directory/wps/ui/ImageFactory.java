package com.sun.directory.wps.ui;

import java.awt.Image;
import java.awt.Toolkit;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Properties;

import javax.swing.ImageIcon;

//
// Factory class to create images used in the GUI
//
public class ImageFactory
{
    protected static final String RESOURCE_LOCATION =
        "com/sun/directory/wps/ui/images/images.properties";

    /**
     * Created on the first call to getInstance and then reused for every later lookup.
     */
    protected static ImageFactory instance = null;

    // image ID constants to be used to retrieve the images:
    public static final String BANNER = "BANNER";
    public static final String WPS_SERVER = "WPS_SERVER";
    public static final String WPS_SERVER_NT = "WPS_SERVER_NT";
    public static final String WPS_SERVER_NODE_16 = "WPS_SERVER_NODE_16";
    public static final String WPS_SERVER_NODE_24 = "WPS_SERVER_NODE_24";
    public static final String WPS_SERVER_NODE_32 = "WPS_SERVER_NODE_32";
    public static final String SULS_16 = "SULS_16";
    public static final String SULS_24 = "SULS_24";
    public static final String SULS_32 = "SULS_32";
    public static final String SUL_16 = "SUL_16";
    public static final String SUL_24 = "SUL_24";
    public static final String SUL_32 = "SUL_32";
    public static final String DATABASE_16 = "DATABASE_16";
    public static final String DATABASE_24 = "DATABASE_24";
    public static final String DATABASE_32 = "DATABASE_32";
    public static final String DATA_SOURCES_16 = "DATA_SOURCES_16";
    public static final String DATA_SOURCES_24 = "DATA_SOURCES_24";
    public static final String DATA_SOURCES_32 = "DATA_SOURCES_32";
    public static final String SODS_16 = "DS_16";
    public static final String SODS_24 = "DS_24";
    public static final String SODS_32 = "DS_32";
    public static final String SODS_48 = "DS_48";
    public static final String DC_AD_16 = "DC_AD_16";
    public static final String DC_NT_16 = "DC_NT_16";

    public static final String DATA_SOURCE_DS_16 = "DATA_SOURCE_DS_16";
    public static final String DATA_SOURCE_DS_24 = "DATA_SOURCE_DS_24";
    public static final String DATA_SOURCE_DS_32 = "DATA_SOURCE_DS_32";
    public static final String DATA_SOURCE_AD_16 = "DATA_SOURCE_AD_16";
    public static final String DATA_SOURCE_AD_24 = "DATA_SOURCE_AD_24";
    public static final String DATA_SOURCE_AD_32 = "DATA_SOURCE_AD_32";
    public static final String DATA_SOURCE_NT_16 = "DATA_SOURCE_NT_16";
    public static final String DATA_SOURCE_NT_24 = "DATA_SOURCE_NT_24";
    public static final String DATA_SOURCE_NT_32 = "DATA_SOURCE_NT_32";

    public static final String LOG_FILE = "LOG_FILE";
    public static final String LOG_FILES = "LOG_FILES";

    public static final String PRECEDENCE_TBL_UP_16 = "PRECEDENCE_TBL_UP_16";
    public static final String PRECEDENCE_TBL_DOWN_16 =
        "PRECEDENCE_TBL_DOWN_16";

    public static final String ADD = "ADD";
    public static final String ADD_ALL = "ADDALL";
    public static final String REMOVE = "REMOVE";
    public static final String REMOVE_ALL = "REMOVEALL";
    public static final String BACK = "BACK";
    public static final String FORWARD = "FORWARD";

    public static final String ERROR_16 = "ERROR_16";
    public static final String WARNING_16 = "WARNING_16";
    public static final String INFO_16 = "INFO_16";
    public static final String HELP_16 = "HELP_16";

    public static final String DONE_16 = "DONE_16";
    public static final String TODO_16 = "TODO_16";

    // Map to store the ImageIcons that have already been created
    // so there is no need to re-create them for images already created
    // previously.
    private final Hashtable cache = new Hashtable();

    protected Properties resource = null;

    // Returns the shared instance, creating it on first use
    public static ImageFactory getInstance()
    {
        if (instance == null) {
            instance = new ImageFactory();
        }
        return instance;
    }

    // Convenience method - just like getInstance, but returns the
    // desired Image if there is one.
    public static ImageIcon
    getImage(String imageName)
    {
        ImageFactory factory = getInstance();
        if (factory == null) {
            return null;
        }
        return (factory.retrieveImage(imageName));
    }

    protected ImageIcon
    retrieveImage(String imageName)
    {
        if (imageName == null) {
            return null;
        }

        // The cache is keyed by image ID, not by property key or path. Failed loads are never
        // cached, so a missing image is looked up again on every call.
        ImageIcon image = (ImageIcon) cache.get(imageName);
        if (image == null) {
            // The properties are loaded on the first cache miss. If loading fails, nothing is
            // stored and the next call tries again.
            if (resource == null) {
                resource = initialiseResource(RESOURCE_LOCATION);
                if (resource == null) {
                    return null;
                }
            }
            // For example, the ID "INFO_16" becomes the property key "image-INFO_16".
            String targetImage = createTargetImageName(imageName);
            // Null when the properties have no entry for the key.
            String imagePath = resource.getProperty(targetImage);
            image = createImageFromPath(imagePath);
            if ((imageName != null) && (image != null)) {
                cache.put(imageName, image);
            }
        }
        return image;
    }

    // Convenience method to put together an appropriate key for accessing
    // the required image in the properties, given the image ID
    protected String
    createTargetImageName(String imageIndex)
    {
        return (new String("image-" + imageIndex));
    }

    // Loads the image resource at the given path into an ImageIcon
    protected ImageIcon
    createImageFromPath(String path)
    {
        // We will stream the file into a Java image stream so we can
        // then pass it to an Icon factory:
        try {

            // First use the classloader to load the image in it's binary
            // form
            InputStream is;

            // The class loader can be null, in which case only the system loader is tried.
            ClassLoader cl = getClass().getClassLoader();

            if (cl != null) {
                // The class's own loader is tried first and the system loader second. A miss in
                // both gives null.
                if ((is = cl.getResourceAsStream(path)) == null) {
                    // Fall back to the system class loader
                    if ((is = ClassLoader.getSystemResourceAsStream(path))
                        == null) {
                        return null;
                    }
                }
            } else {
                if ((is = ClassLoader.getSystemResourceAsStream(path))
                    == null) {
                    return null;
                }
            }

            ByteArrayOutputStream bos = new ByteArrayOutputStream();

            // Reads until read returns -1 at end of stream. A non-empty buffer never yields a zero
            // count.
            byte[] buf = new byte[1024];
            int cnt = -1;
            while ((cnt = is.read(buf)) > 0) {
                bos.write(buf, 0, cnt);
            }
            is.close();
            buf = bos.toByteArray();

            // The image is built from bytes already in memory, so it no longer depends on the
            // resource stream.
            Image image = Toolkit.getDefaultToolkit().createImage(buf);

            // OK, now return a proper Swing icon!
            ImageIcon icon = new ImageIcon();
            icon.setImage(image);
            return icon;

        } catch (IOException ioe) {
            return null;
        } catch (Exception e) {
            // Any other failure also returns null, so callers only ever see null for a failed
            // load.
            return null;
        }
    }

    // Load a Properties instance from the supplied location (a
    // slash-separated string of java resource path and properties file name)
    protected Properties
    initialiseResource(String location)
    {
        // If the loader is null or the resource is missing, this returns empty Properties, not
        // null. The caller then keeps that empty set, so later lookups miss without reloading.
        Properties props = new Properties();
        InputStream is = null;
        try {
            ClassLoader cl = getClass().getClassLoader();
            if (cl != null) {
                if ((is = cl.getResourceAsStream(location)) != null) {
                    props.load(is);
                    is.close();
                }
            }
            return props;
        } catch (IOException ioException) {
            // Null only when reading fails, which leaves the resource unset so retrieveImage tries
            // again later.
            return null;
        }
    }

}
