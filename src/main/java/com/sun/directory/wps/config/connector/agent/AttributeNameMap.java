package com.sun.directory.wps.config.connector.agent;

import com.sun.directory.wps.config.connector.ConnectorParams;
import com.sun.directory.wps.xml.ElementGenerator;
import com.sun.directory.wps.xml.IndentedXMLWriter;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

/**
 * Holds (local name, common name) pairs
 * for this connector.
 */
public class AttributeNameMap extends ConnectorParams
{
    /**
     * Pairs keep insertion order, which is also the order outputXML writes them in. Duplicate
     * pairs are not checked for.
     */
    protected Vector nameMapPairs = new Vector();

    /**
     * Add a AttributeNameMapPair to this object;
     * called by the pair's endElement().
     */
    public void addAttributeNameMapPair(AttributeNameMapPair nameMapPair)
    {
        nameMapPairs.addElement(nameMapPair);
    } 

    /**
     * Get an iterator over the name map pairs
     */
    public Iterator getNameMapPairs()
    {
        return nameMapPairs.iterator();
    }

    public String toString()
    {
        return ("[" + ElementGenerator.getElementNameFromClass(this) 
                    + ": mapPairs=" + nameMapPairs + ", paras: " + super.toString()+ "]");
    }

    // writes self as XML
    public void outputXML(IndentedXMLWriter out) throws IOException
    {
        outputXMLStart(out);

        // Pairs are written one indent level deeper, between this element's start and end.
        IndentedXMLWriter outChild = out.indent();

        for (Enumeration e = nameMapPairs.elements() ; e.hasMoreElements() ;) {
            AttributeNameMapPair nameMapPair = 
                (AttributeNameMapPair) e.nextElement();
            nameMapPair.outputXML(outChild);
        }

        outputXMLEnd(out);
    }
}
