package com.sun.directory.wps.xml;

import com.sun.directory.wps.flags.Flags;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

/**
A container for a set of one or more top-level elements.
*/
public
class Envelope extends SerializableBasicElement
{
    /**
     * Unlike BasicElement, Envelope keeps its children, in the order they were added.
     */
    protected Vector children = new Vector();

    /**
     * Add a child to the list of our children
     * @param child	   node in the tree that is a child of ours
     */
    public
    void
    addChild(Element child)
    {
	if (Flags.DBG) {
	    Log.debug.fine("Env.addChild child=" + child);
	}
	children.addElement(child);
    }

    /**
     * Get the list of our children
     * @return    a Vector of our children
     */
    public
    Vector
    getChildren()
    {
	// Returns the live Vector. A caller's changes show up in later output.
	return children;
    }

    /**
     * Output an XML string representing this node and its
     * subtree, with the children indented inside an Envelope tag.
     *
     * @param out pointer to writer where output goes
     * @throws IOException this is thrown as per I/O conventions
     */
    public
    void
    outputXML(IndentedXMLWriter out) throws IOException
    {
	// The tag is written literally rather than taken from the class name, so subclasses still
	// write Envelope.
	out.println("<Envelope>");
	// All children share one writer, one indent level deeper than the Envelope tags.
	IndentedXMLWriter childOut = out.indent();
	for(Enumeration e = children.elements(); e.hasMoreElements(); ) {
	    Element child = (Element) e.nextElement();
	    child.outputXML(childOut);
	}
	out.println("</Envelope>");
    }
}
