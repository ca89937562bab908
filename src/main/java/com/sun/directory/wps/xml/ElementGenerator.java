package com.sun.directory.wps.xml;

import com.sun.directory.wps.config.Parameters;
import com.sun.directory.wps.flags.Flags;

import java.lang.reflect.Constructor;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.logging.Level;

/**
 * Generator of XML elements that are known to the parser.
 */
public
class ElementGenerator
{
    static final protected String PARAM_CLASS_NAME =
	ElementDefinitions.PARAM_CLASS_NAME;

    static final protected String DEFAULT_EL_NAME = "BasicElement";
    static final protected String DEFAULT_EL_CLASS_NAME =
	("com.sun.directory.wps.xml." + DEFAULT_EL_NAME);

    protected Hashtable elementNamesToClasses = new Hashtable(); /**< mapping between Element name (i.e. "Definition")
								  * and class
								  */
    protected Parameters elementDefinitions = null; /**< mapping between element name & ElementDefinition */
    static protected final Hashtable classToElementName = new Hashtable(); /**< mapping from class
									    * back to the element name */
    protected Hashtable elementNameToPrototype = new Hashtable(); /**< mapping from element name to prototype object, from which new elements are generated */
    /** Create an instance of an element given the class of that element.
      */
    static public
    Element
    createInstance(Class elementClass)
    {
	try {
	    // Interfaces, arrays and primitive types report no declared constructors. For these,
	    // newInstance throws and the catch returns null.
	    Constructor[] constructors = elementClass.getDeclaredConstructors();
	    if (constructors.length == 0) {
		return (Element) elementClass.newInstance();
	    }

	    // Requires a no-argument constructor. It may be private, since setAccessible lifts the
	    // access check. A class that only has constructors taking arguments gives null.
	    Constructor constructor = elementClass.getDeclaredConstructor(
		(Class[]) null);
	    constructor.setAccessible(true);
	    return (Element) constructor.newInstance((Object[]) null);
	}
	catch (Exception ex) {
	    Log.audit.severe("ElementGenerator: couldn't create instance of class " + elementClass +
		 ", ex=" + ex);
	    return null;
	}
    }

    static public
    String
    getElementNameFromClass(Element element)
    {
	Class clss = element.getClass();
	// A static cache shared by every generator, so each class is named only once.
	Object o = classToElementName.get(clss);
	if (o == null) {
	    String name = clss.getName();
	    // Keeps the text after the last dot, e.g. "com.sun.directory.wps.xml.Envelope" gives
	    // "Envelope". With no dot, lastIndexOf is -1 and the whole name is kept.
	    name = name.substring((name.lastIndexOf('.') + 1));
	    classToElementName.put(clss, name);
	    return name;
	}
	else {
	    assert(o instanceof String);
	    return (String)o;
	}
    }

    protected
    Class
    getElementClass(String elementName)
    {
	Class elClass = null;

	// If no element name, fall back to the default element.

	if (elementName == null) {
	    // A null name is looked up as "BasicElement". If no definition has that name, it still
	    // resolves to the default class.
	    elementName = DEFAULT_EL_NAME;
	    if (Flags.DBG && Log.debug.isLoggable(Level.FINEST)) {
		Log.debug.finest("elementNm is null: elName <= " + elementName);
	    }
	}

	// See if we have the class in the cache.

	elClass = (Class) elementNamesToClasses.get(elementName);

	// If we don't, look it up.

	if (elClass == null) {
	    String className = DEFAULT_EL_CLASS_NAME;

	    if (Flags.DBG && Log.debug.isLoggable(Level.FINEST)) {
		Log.debug.finest("elementNm: " + elementName +
		         " is not in namesToClasses map");
	    }

	    // Only checked with assertions enabled. Without them, a definition of another type fails
	    // at the cast below with a ClassCastException.
	    assert(elementDefinitions.getParameter(elementName) instanceof ElementDefinition) :
		(elementName + " is not an instance of " + ElementDefinition.class);

            ElementDefinition elementDef = (ElementDefinition)
		elementDefinitions.getParameter(elementName);
            if (elementDef != null) {
                className = elementDef.getStringParameter(PARAM_CLASS_NAME,
							  DEFAULT_EL_CLASS_NAME);
            }
	    if (Flags.DBG && Log.debug.isLoggable(Level.FINEST)) {
		Log.debug.finest("elDef=" + elementDef +
				    ", classNm=" + className);
	    }

	    // Now, try to load the element's class.

            try {
                // Load errors are dropped. elClass stays null, and the fallback below applies.
                elClass = Class.forName(className);
            }
            catch(Exception ex) {}

            // An unknown or unloadable class name falls back to BasicElement, with a warning.
            if (elClass == null) {
		Log.audit.warning(
		    "Couldn't find class: " + className);
                className = DEFAULT_EL_CLASS_NAME;
                try {
                    elClass = Class.forName(className);
                }
                catch(Exception ex) {}
            }

	    if (Flags.DBG && Log.debug.isLoggable(Level.FINEST)) {
		Log.debug.finest("Looked up defClass: " +
				    className +
				    " => " + elClass);
	    }

	    // Cache it for next time.

            if (elClass != null) {
                // Only successful lookups are cached, so a name that failed is looked up again on
                // the next call.
                elementNamesToClasses.put(elementName, elClass);
            }
	}

	if (Flags.DBG && Log.debug.isLoggable(Level.FINEST)) {
	    Log.debug.finest("elNm " + elementName + " ==> class " + elClass);
	}
	return elClass;
    }


    /** Create a generator for the named element definitions.
      */
    public ElementGenerator(String elementDefsName)
    {
	elementDefinitions =
	    ElementDefinitions.getElementDefinitions(elementDefsName);
	if (Flags.DBG && Log.debug.isLoggable(Level.FINEST)) {
	    Log.debug.finest("ElGen() elNames=" + elementDefinitions.getNames());
	}
	// A prototype is built for every defined name up front, so getElement only has to call
	// generate.
	Enumeration elNames = elementDefinitions.getNames();
	while(elNames.hasMoreElements()) {
	    String elName = (String) elNames.nextElement();
	    mapElementNameToPrototype(elName);
	}
    }

    protected void mapElementNameToPrototype(String elName)
    {
	Class elementClass = getElementClass(elName);
	Element prototype = null;
	prototype = createInstance(elementClass);
	// A class that cannot be built gets no prototype, so its name reads as an unknown one.
	if (prototype != null) {
	    elementNameToPrototype.put(elName, prototype);
	}
	if (Flags.DBG && Log.debug.isLoggable(Level.FINEST)) {
	    Log.debug.finest("name: " + elName +
			     ", class=" + elementClass +
			     "-> proto:" + prototype);
	}
    }

      protected Element getElement(String namespaceURI, String qname)
      {
	// The lookup uses the qualified name only. namespaceURI plays no part.
	Element element = (Element) elementNameToPrototype.get(qname);
	Element genEl = null;
	if (element == null) {
	    Log.audit.warning("ElementGenerator: Can't find element '" +
				   qname + "' in element map");
	    // An unknown name becomes a Parameters that holds its qname, so parsing goes on instead of
	    // failing.
	    genEl = new Parameters();
	    ((Parameters) genEl).setParameter(Parameters.PARAM_QNAME, qname);
	} else {
	    // Prototypes based on BasicElement return a fresh instance. A HandlerElement returns the
	    // prototype itself.
	    genEl = element.generate();
	}
	if (Flags.DBG && Log.debug.isLoggable(Level.FINEST)) {
	    Log.debug.finest("elem=" + element +
			     " ==> " + genEl);
	}
	return genEl;
    }
}
