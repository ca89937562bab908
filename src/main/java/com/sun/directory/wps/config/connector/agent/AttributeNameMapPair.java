package com.sun.directory.wps.config.connector.agent;

import com.sun.directory.wps.xml.ElementGenerator;
import com.sun.directory.wps.xml.IndentedXMLWriter;
import com.sun.directory.wps.xml.Log;
import com.sun.directory.wps.xml.SerializableBasicElement;

import java.io.IOException;

/**
 * Component class of an AttributeNameMap
 */
public class AttributeNameMapPair extends SerializableBasicElement
{
    protected static final String PARAM_LOCAL_NAME = "local";
    protected static final String PARAM_COMMON_NAME = "common";

    protected String localName = null;
    protected String commonName = null;

    /**
     *  zero-arg constructor needed since we are a SerializableBasicElement
     */
    public AttributeNameMapPair()
    {
    }

    /**
     *  Two-arg constructor: set both the local name and the common name
     *  @param localName the local name
     *  @param commonName the common name
     */
    public AttributeNameMapPair(String localName, String commonName)
    {
        this.localName = localName;
        this.commonName = commonName;
    }

    public String getLocalName() { return localName; }
    public String getCommonName() { return commonName; }

    /**
     *  Set an attribute from the XML element.
     * 
     *  @param attName The local name of the XML attribute
     *  @param value   The value of the XML attribute
     */
    public void setAttribute(String namespaceURI, String attName, String value)
    {
        // attName must not be null. It is matched exactly and case-sensitively against "local" and
        // "common".
        if (attName.equals(PARAM_LOCAL_NAME)) {
            localName = value;
        } else if (attName.equals(PARAM_COMMON_NAME)) {
            commonName = value;
        } else {
            // An unknown attribute is logged and otherwise ignored, so parsing continues.
            Log.audit.severe("Unknown attribute: " + attName);
        }
    }

    /**
     *  endElement method -- tell parent we are done.
     */
    public void endElement() {
        // A pair adds itself to its parent map when its XML element closes. A pair parsed under
        // any other parent fails here, at the assert or at the cast.
        assert (parent instanceof AttributeNameMap);
        AttributeNameMap map = (AttributeNameMap) parent;
        map.addAttributeNameMapPair(this);
    }

    public String toString()
    {
        // Null names are shown as empty strings, so the output never prints "null".
        return ("[" + ElementGenerator.getElementNameFromClass(this) + ": "
                    + " local='" + (localName != null ? localName : "") + "'"
                    + " common='" + (commonName != null ? commonName : "") + "']" );
    }

    // writes self as XML
    public void outputXML(IndentedXMLWriter out) throws IOException
    {
        out.println("<AttributeNameMapPair local=\"");
        // Both names go through printEscaped, so quotes or markup in a name cannot end the
        // attribute early.
        out.printEscaped(localName);
        out.print("\" common=\"");
        out.printEscaped(commonName);
        out.print("\"/>");
    }
}
