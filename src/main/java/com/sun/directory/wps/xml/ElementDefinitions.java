/*
 * Keeps a static cache of element-definition sets, keyed by set name, where each set maps an
 * element name to an ElementDefinition whose "className" parameter names the class to build. A
 * static block seeds the cache with a bootstrap set that maps Parameters, ElementDefinitions and
 * ElementDefinition to their classes. getElementDefinitions returns a cached set, or else reads
 * one from the classpath through XMLFileAccessHandler and caches it on success. A null name picks
 * the bootstrap set.
 */
package com.sun.directory.wps.xml;

import com.sun.directory.wps.config.Parameters;
import com.sun.directory.wps.config.XMLFileAccessHandler;
import com.sun.directory.wps.flags.Flags;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.logging.Level;

/**
 * List of XML element definitions known to the parser.
 */
public
class ElementDefinitions extends Parameters implements Cloneable
{
    /**
     * Key, inside each ElementDefinition, whose value is the fully qualified class name for that
     * element.
     */
    static final public String PARAM_CLASS_NAME = "className";

    protected static final String PARAMETERS_NAME = "Parameters";
    protected static final String PARAMETERS_CLASS_NAME = "com.sun.directory.wps.config.Parameters";

    protected static final String EL_DEFS_NAME = "ElementDefinitions";
    protected static final String EL_DEFS_CLASS_NAME = "com.sun.directory.wps.xml.ElementDefinitions";

    protected static final String EL_DEF_NAME = "ElementDefinition";
    protected static final String EL_DEF_CLASS_NAME = "com.sun.directory.wps.xml.ElementDefinition";

    static public final String BOOTSTRAP_EL_DEFS_NAME = "BootstrapElDefinitions";

    static protected Hashtable elementDefinitionsTable = new Hashtable();

    /** Directory of the element definitions */
    static protected final String ELEMENT_DEFS_DIR = "common/resources";
    /** mapping from the element name to its Class */
    static protected Hashtable elementNamesToClasses = null;

    /**
     * Runs once at class load, before any lookup, so the bootstrap set is always present under its
     * name.
     */
    static
    {
	ElementDefinitions bootstrapElDefs = new ElementDefinitions();

	ElementDefinition paramsElDef = new ElementDefinition();
	paramsElDef.addParameter(PARAM_CLASS_NAME, PARAMETERS_CLASS_NAME);
	bootstrapElDefs.addParameter(PARAMETERS_NAME, paramsElDef);

	ElementDefinition elDefsElDef = new ElementDefinition();
	elDefsElDef.addParameter(PARAM_CLASS_NAME, EL_DEFS_CLASS_NAME);
	bootstrapElDefs.addParameter(EL_DEFS_NAME, elDefsElDef);

	ElementDefinition elDefElDef = new ElementDefinition();
	elDefElDef.addParameter(PARAM_CLASS_NAME, EL_DEF_CLASS_NAME);
	bootstrapElDefs.addParameter(EL_DEF_NAME, elDefElDef);

	// Stored under BOOTSTRAP_EL_DEFS_NAME, the name that getElementDefinitions substitutes for
	// null.
	elementDefinitionsTable.put(BOOTSTRAP_EL_DEFS_NAME, bootstrapElDefs);
	if (Flags.DBG) {
	    Log.debug.fine("ElementDefinitions: static setup of bootstrap el defs = " +
			     elementDefinitionsTable);
	}
	
	elementNamesToClasses = new Hashtable();
    }

   
    /**
     * @param defsFileName String containing the name of the xml file to load
     * @return ElementDefinitions
     */
    public static ElementDefinitions loadElementDefinitions(String defsFileName) {
	try {
	    XMLFileAccessHandler xmlHandler = new XMLFileAccessHandler();
	    BasicElement object = xmlHandler.
		readConfigObjectFromClasspath(defsFileName);
	    if (Flags.DBG) {
		Log.debug.finer("Just read el defs: " + object +
					  ", w/ class: " + object.getClass());
	    }
	    // The assert runs only with assertions enabled; otherwise a wrong type fails at the cast
	    // with ClassCastException, which the catch below turns into null.
	    assert(object instanceof ElementDefinitions);
	    return (ElementDefinitions) object;
	} catch (Exception e) {
	    // Any failure (missing file, parse error, wrong type) is logged and reported to the caller
	    // as null.
	    Log.debug.severe(e.getMessage());
	    return null;
	}
    }

    /**
     * @param elementDefsName String containing the name of the xml file to load
     * @return the ElementDefinitions that were loaded from xml 
     */
    public static ElementDefinitions getElementDefinitions(String elementDefsName) {
	// For example, getElementDefinitions(null) returns the bootstrap set built in the static
	// block.
	if (elementDefsName == null) {
	    elementDefsName = BOOTSTRAP_EL_DEFS_NAME;
	}
	Object o = elementDefinitionsTable.get(elementDefsName);
	if (o == null) {
	    ElementDefinitions elDefs = loadElementDefinitions(elementDefsName);
	    // Only successful loads are cached, so a name that failed is read again on the next call.
	    if (elDefs != null) {
		elementDefinitionsTable.put(elementDefsName, elDefs);
	    }
	    return elDefs;
	} else {
	    assert(o instanceof ElementDefinitions);
	    return (ElementDefinitions) o;
	}
    }

   public String toString()
    {
	return toStringShort();
    }


    public String toVerboseString()
    {
	if (Flags.DBG && Log.debug.isLoggable(Level.FINEST)) {
	    Log.debug.finest("ElGen() elNames=" + getNames());
	}
	// The TreeSet sorts the names, so the listing comes out in alphabetical order.
	SortedSet elNameSet = new java.util.TreeSet();
	Enumeration elNames = getNames();
	while(elNames.hasMoreElements()) {
	    String elName = (String) elNames.nextElement();
	    elNameSet.add(elName);
	}
	return "Verbose "+this.toString() + ", size=" + elNameSet.size()+", list = " + elNameSet;
    }

}
