package com.sun.directory.wps.config;

import com.sun.directory.wps.flags.Flags;
import com.sun.directory.wps.util.Utils;
import com.sun.directory.wps.xml.Element;
import com.sun.directory.wps.xml.ElementGenerator;
import com.sun.directory.wps.xml.IndentedXMLWriter;
import com.sun.directory.wps.xml.Log;
import com.sun.directory.wps.xml.SerializableBasicElement;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;
import java.util.logging.Level;

/* ********************************************************************
  Class Parameters
  
  An Object containing a bunch of parameters.  The object can be nested,
  allowing Parameters within Parameters.  This class acts like a Hashtable
  but provides some convenience methods for parsing of the parameters.  This 
  class really only provides an interface to the Hashtable and doesn't do any 
  parsing or knowledge of specific parameter.  The getParameterXXX method pull out the 
  parameter value, force it to the needed data type if necessary.
  
  Unlike the Hashtable, one parameter is NOT the same thing as unqiue String,
  Object pairis.  For example, two parameters with the same name but different
  values are NOT the same "parameter".  Two parameters with the same name and 
  value are not the same parameter since they have been entered multiple times.
 ******************************************************************** */


public class Parameters extends SerializableBasicElement {

    public static String PARAM_QNAME = "$QNAME$";
    
    /**
     * Created on the first registration. While it is null, notification is skipped.
     */
    private Vector changeListeners = null;
    
    /**
     * Runs after the value has already changed, in registration order. An exception from a
     * listener stops the remaining listeners and propagates to the setter.
     */
    protected void parameterChange(String paramName) {
        if (changeListeners == null) return;
        Enumeration elements = changeListeners.elements();
        while (elements.hasMoreElements()) {
            ParameterChangeListener listener = (ParameterChangeListener)elements.nextElement();
            listener.parameterChange(paramName);
        }
    }
    
    /* ********************************************************************
        Variables
       ******************************************************************** */
    
    public static final String PARAM_PARENT_PARAM = "parent.param";
    
    private static final String PARAM_PARENT_ATTR = "parent.attr";
        
    /* ********************************************************************
        Virtual Methods
       ******************************************************************** */

    private MultiValuedHashtable values = new MultiValuedHashtable();


    /** An easy way for parameters to be added to for testing. */
    public void put(String nm, Object val) {
        if (Flags.DBG) Log.debug.finest("this=" + this + ", nm=" + nm + ", val=" + val);
        setParameter(nm, val);
    }
    
    protected Object get(String nm) {
        return values.get(nm);
    }
    
    /** Simply get the parameter object with no data conversion. 
        NOTE: If there is more than one parameter here, a random one will be returned. */
    public Object getParameter(String nm) {
        Object o = get(nm);
        if (o == null) {
            o = null;
        }
        // Only with assertions enabled does a missing name fail here. Otherwise null is returned,
        // and the typed getters below rely on that.
        assert (o != null);
        return o;
    }

    /** Simply get the parameter as a Vector object with no data conversion. */
    public Vector getParameterAsVector(String nm) {
        return values.getAsVector(nm);
    }
    
    /** Simply get the parameter as an object with no data conversion. 
        NOTE: If there is more than one parameter here, a strange one will be returned. */
    public Object getParameterOneValue(String nm) {
        // Callers must check parameterExists first, because the check here is enforced only with
        // assertions enabled.
        assert(parameterExists(nm));
        return values.getOne(nm);
    }
    
    public boolean parameterExists(String nm) {
        return (get(nm) != null);
    }

    /* ********************************************************************
        Type conversion methods
       ******************************************************************** */
        
    /** Simply get the parameter object with a conversion to a String. */
    public String getStringParameter(String nm) {
        Object str = getParameter(nm);
        if (str == null) return null;
        // A present value of another type, such as a nested Parameters or a Boolean, also gives
        // null.
        if (!(str instanceof String)) return null;
        return (String)str;
    }
    
    /** Converts the value stored to an int or throws an exception. */
    public int getIntParameter(String nm) {
        // Returns 0 when the value is missing, unparsable or neither a Number nor a String. A
        // Number is truncated by intValue, so a Long 4294967297 gives 1.
        int val = 0;
        Object o = getParameter(nm);
        try {
            if (o == null) {
                throw new NumberFormatException();
            } else if (o instanceof Number) {
                val = ((Number)o).intValue();
            } else if (o instanceof String) {
                val = (new Integer((String)o)).intValue();
            }
        } catch (NumberFormatException ex) {
            if (Flags.DBG) Log.debug.warning("Could not cast parameter " + nm + " to an int.");
            assert(false);
        }
        return val;
    }
    
    /** Converts the value stored to an int or throws an exception. */
    public int getIntParameter(String nm, int def) {
        // The default applies only when the name is absent. A present but unparsable value still
        // gives 0.
        if (parameterExists(nm)) {
            return getIntParameter(nm);
        }
        return def;
    }
    
    public void setIntParameter(String nm, int val) {
        // Stored as a decimal String, so getStringParameter can read it back too.
        setParameter(nm, (new Integer(val)).toString());
    }

    public void setLongParameter(String nm, long val) {
        setParameter(nm, (new Long(val)).toString());
    }
    
    /**
     * Same rules as getIntParameter: 0 on a missing or unparsable value.
     */
    public long getLongParameter(String nm) {
        long val = 0;
        Object o = getParameter(nm);
        try {
            if (o == null) {
                throw new NumberFormatException();
            } else if (o instanceof Number) {
                val = ((Number)o).longValue();
            } else if (o instanceof String) {
                val = (new Long((String)o)).longValue();
            }
        } catch (NumberFormatException ex) {
            if (Flags.DBG) Log.debug.warning("Could not cast parameter " + nm + " to a long." + "  Value = " + o);
            assert (false);
        }
        return val;
    }

    /** Converts the value stored to a boolean or throws an exception. Acceptable
        true values are Boolean.TRUE, "true", "yes" or "y".  Acceptable false values 
        are Boolean.FALSE and anything else.*/
    public boolean getBooleanParameter(String nm) {
        boolean val = false;
        Object o = getParameter(nm);
        assert(o != null && (o instanceof String || o instanceof Boolean));
        if (o != null) {
            if (o instanceof Boolean) {
                val = ((Boolean)o).booleanValue();
            } else if (o instanceof String) {
                // Matching ignores case, so "YES" and "Y" are true. Any other string, including
                // "1", is false.
                if (((String)o).equalsIgnoreCase("true") || ((String)o).equalsIgnoreCase("yes") || ((String)o).equalsIgnoreCase("y")) {
                    val = true;
                }
            }
        }
        return val;
    }
        
    /** Converts the value stored to a boolean or throws an exception. Acceptable
        true values are Boolean.TRUE, "true", "yes" or "y".  Acceptable false values 
        are Boolean.FALSE and anything else.*/
    public boolean getBooleanParameter(String nm, boolean def) {
        if (parameterExists(nm)) {
            return getBooleanParameter(nm);
        }
        return def;
    }
        
    public void setBooleanParameter(String nm, boolean val) {
        // Stored as a Boolean, not a String, so getStringParameter returns null for it until it
        // has been written out and read back.
        setParameter(nm, val);
    }
    
    /** Converts the value stored to a byte array or throws an exception.  This can be
        a byte[] or a base64 encoded String. */    
    public byte[] getByteArrayParameter(String nm) {
        byte[] val = null;
        Object o = getParameter(nm);
        assert (o != null);
        if (o != null) {
            if (o instanceof byte[]) {
                val = (byte[])o;
            } else if (o instanceof String) {
                val = Utils.base64Decode((String)o);
            } else {
                if (Flags.DBG) Log.audit.severe("byte array parameter is not of type String or byte[]: " + o);
            }
        }
        return val;
    }

    /* ********************************************************************
        Default value methods
       ******************************************************************** */
        
    /** Get the parameter object with no data conversion.  If the parameter
        does not exist then get the default. */
    public Object getParameter(String nm, Object def) {
        // Unlike getParameter(nm) there is no assertion, and def covers absence.
        Object val = get(nm);
        if (val != null) {
            return val;
        }
        return def;
    }
        
    /** Get the parameter object with a conversion to a String.  If the parameter
        is not a String or doesn't exist then get the default. */
    public String getStringParameter(String nm, String def) {
        Object str = get(nm);
        if (str == null) return def;
        if (!(str instanceof String)) return def;
        return (String)str;
    }
    
    /* ********************************************************************
        Methods to set/remove/add parameters
       ******************************************************************** */
    
    /* A Parameter can have multiple values.  If you call this method 
       more than once using the same name, the parameter will be a vector
       of objects.  In other cases the parameter is just a single object. */
    public void addParameter(String nm, Object val) {
        // A nested Parameters is told its name before it is stored, so a listener already sees the
        // name in place.
        if (val instanceof Parameters) {
            Parameters params = (Parameters)val;
            params.setParentParam(nm);
        }
        
        // Appends to the values under nm. Repeated calls keep every value.
        values.add(nm, val);
        
        parameterChange(nm);
    }
    
    /**
     * Names read from the XML of this object so far. The first value read for a name replaces
     * what the constructor set under it; later ones are added beside it.
     */
    private transient java.util.HashSet parsedNames = null;

    protected void addParsedParameter(String nm, Object val) {
        if (parsedNames == null) parsedNames = new java.util.HashSet();
        if (parsedNames.add(nm)) {
            setParameter(nm, val);
        } else {
            addParameter(nm, val);
        }
    }

    /* Sets the name of the parameter that this Parameters is under.  This method is called when
       this object is added as a child to another Parameters. */
    private void setParentParam(String nm) {
        // A Parameters may sit under only one name. This is enforced only with assertions enabled.
        if (parentParamExists()) {
            assert(nm.equals(getParentParam()));
        }

        // Replacing parent.param and dropping parent.attr leaves a single source for the name.
        // Both steps notify this child's listeners, not the parent's.
        setParameter(PARAM_PARENT_PARAM, nm);
        removeParameter(PARAM_PARENT_ATTR);
    }
    
    private boolean parentParamExists() {
        return (parameterExists(PARAM_PARENT_PARAM) || parameterExists(PARAM_PARENT_ATTR));
    }
    
    private String getParentParam() {
        // parent.param wins when both names are present.
        if (parameterExists(PARAM_PARENT_PARAM)) {
            return (String)getParameter(PARAM_PARENT_PARAM);
        }
        return (String)getParameter(PARAM_PARENT_ATTR);
    }

    private String getParentParam(String def) {
        if (parentParamExists()) {
            return getParentParam();
        }
        return def;
    }

    /** Sets one parameter to a value.  If the parameter already exists, the old value is removed */
    public void setParameter(String nm, Object val) {
        if (val instanceof Parameters) {
            Parameters params = (Parameters)val;
            params.setParentParam(nm);
        }
        
        values.put(nm, val);
        
        parameterChange(nm);
    }

    public void removeParameter(String nm) {
        values.remove(nm);
        // Listeners are notified even when nm was not present.
        parameterChange(nm);
    }
    
    /** Get a list of all the parameters in here. */
    public Enumeration getNames() {
        // Includes parent.param when this object is nested.
        return values.keys();
    }
    
    /* ********************************************************************
        Print methods
       ******************************************************************** */
    
    /** Enables shorter logging for better formatting */
    public String getAbbrevName() {
        return "Params";
    }
    
    public String toStringShort() {
        return ElementGenerator.getElementNameFromClass(this) + "@" + hashCode();
    }

    public String toString() {
        if (Flags.DBG && Log.debug.isLoggable(Level.FINE)) {
            return toStringLong();
        }
        return "[" + toStringShort() + "]";
    }
    
    public String toStringLong() {
        return "[" + toStringShort() + ": " + values + "]";
    }

    /* ********************************************************************
        Parsing methods
        
        Call back methods to construct an object from the XML parsing of this object.
       ******************************************************************** */

    public void setAttribute(String namespaceURI, String attName, String attValue) {
        if (Flags.DBG) Log.debug.finest("this=" + this + ", att=" + attName + ", val=" + attValue);
        // Every attribute becomes a parameter. A parent.attr attribute names the parameter this
        // element is filed under in its parent.
        addParsedParameter(attName, attValue);
    }

    public void addChild(Element child) {
        if (Flags.DBG) Log.debug.finest("this=" + this + ", child=" + child);
        // Only nested Parameters are kept, and other child elements are ignored.
        if (child instanceof Parameters) {
            Parameters childPrms = (Parameters)child;
            // Unnamed children all accumulate under "child".
            String paramName = childPrms.getParentParam("child");
            addParsedParameter(paramName, child);
        }
    }
    
    public void endElement() {
        if (Flags.DBG) Log.debug.finest("this=" + this + ", par=" + parent);
        parsedNames = null;
        
        // A top-level element stays unattached.
        if (parent == null) return;
        
        parent.addChild(this);
    }
    
    /* ********************************************************************
        Output method
       ******************************************************************** */

    public void outputXML(IndentedXMLWriter out) throws IOException {
        outputXMLStart(out);

        IndentedXMLWriter outChild = out.indent();

        // Every name is written, including parent.param. A nested Parameters regains its name from
        // this when read back.
        Enumeration e = values.keys();
        while (e.hasMoreElements()) {
            String name = (String)e.nextElement();
            
            Vector paramValues = getParameterAsVector(name);
            
            // Each value of a multi-valued name is written as its own element, so reading back
            // with addParameter restores the list.
            for (int i = 0; i < paramValues.size(); ++i) {
                outputParamXML(outChild, name, paramValues.elementAt(i));
            }
        }

        outputXMLEnd(out);
    }
    
    protected void outputParamXML(IndentedXMLWriter out, String name, Object value) throws IOException {
        if (value instanceof Parameters) {
            IndentedXMLWriter outChild = out.indent();
            ((Element)value).outputXML(outChild);
        } else {
            // output start of parameter
            out.println("<Parameter name=\"");
            out.printEscaped(name);
            // Values that are not Elements are written through toString, a byte[] as base64. They
            // read back as Strings, which the typed getters accept.
            if (value instanceof Element) {
                
                // parameter is an object
                out.print("\">");
                IndentedXMLWriter outChild = out.indent();
                ((Element)value).outputXML(outChild);
                // output end of parameter
                out.println("</Parameter>");
            } else {
                out.print("\" value=\"");
                out.printEscaped(value instanceof byte[] ? Utils.base64EncodeToString((byte[])value) : value.toString());
                out.print("\"/>");
            }
        }
    }
    
    public void addParameterChangeListener(ParameterChangeListener listener) {
        // A listener registered twice is notified twice.
        if (changeListeners == null) {
            changeListeners = new Vector();
        }
        changeListeners.addElement(listener);
    }
}
