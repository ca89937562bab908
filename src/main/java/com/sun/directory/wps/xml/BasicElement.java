package com.sun.directory.wps.xml;

import com.sun.directory.wps.flags.Flags;

import java.io.IOException;
import java.io.StringWriter;
import java.util.logging.Level;

/**
   A generic XML element.  The base class for all XML elements.
   If an element isn't in the element definitions, then this class
   is used for it.
*/
public
class BasicElement implements Element
{
    protected Element parent = null; /**< parent of this node */


    /**
     * Set our parent node
     *
     * @param parent    node in the tree that is our parent
     */
    public
    void
    setParent(Element parent)
    {
	if (Flags.DBG && Log.debug.isLoggable(Level.FINEST)) {
	    Log.debug.finest("BasicEl.setParent parent=" + parent);
	}
	this.parent = parent;
    }

    /**
     * Return a new node of the same type (basically).
     *
     * @return  a new node that is of the same type as us
     */
    public
    Element
    generate()
    {
	// Makes a new instance of the runtime class, so subclasses get a fresh object of their own
	// type. Returns null if ElementGenerator.createInstance cannot build one.
	return ElementGenerator.createInstance(this.getClass());
    }

    /**
     * Add a child to the list of our children
     *
     * @param child    node in the tree that is a child of ours
     */
    public
    void
    addChild(Element child)
    {
	// Only logs. BasicElement keeps no children, so a subclass that needs a subtree must override
	// this, as Envelope does.
	if (Flags.DBG && Log.debug.isLoggable(Level.FINEST)) {
	    Log.debug.finest("BasicElement.addChild child=" + child);
	}
    }

    /**
     * Set an attribute for the current element.
     *
     * @param namespaceURI  	XML namespace for the attribute
     * @param attName		attribute name
     * @param value		attribute value
     */
    public
    void
    setAttribute(
	String	namespaceURI,
	String	attName,
	String	value
    )
    {
	// Attributes are logged and then dropped. Nothing is stored.
	if (Flags.DBG && Log.debug.isLoggable(Level.FINEST)) {
	    Log.debug.finest(
		("BasicEl.setAttr nsURI=" + namespaceURI) +
		(", attName=" + attName) +
		(", value=" + value));
	}
    }

    /**
     * Have just read the start of this element.
     */
    public
    void
    startElement()
    {
	if (Flags.DBG && Log.debug.isLoggable(Level.FINEST)) {
	    Log.debug.finest("BasicEl.startElement");
	}
    }

    /**
     * Have just read the end of this element.
     */
    public
    void
    endElement()
    {
	if (Flags.DBG && Log.debug.isLoggable(Level.FINEST)) {
	    Log.debug.finest("BasicEl.endElement");
	}
    }

    /**
     * Output the start tag of this element on its own line.
     *
     * @param out pointer to writer where output goes
     * @throws java.io.IOException
     */
    protected
    void
    outputXMLStart(IndentedXMLWriter out)
	throws IOException
    {
	// The tag name is the simple class name, so renaming the class changes the XML that is
	// written.
	out.println("<" + ElementGenerator.getElementNameFromClass(this) +
		    ">");
    }

    /**
     * Output the end tag of this element on its own line.
     *
     * @param out pointer to writer where output goes
     * @throws java.io.IOException
     */
    protected
    void
    outputXMLEnd(IndentedXMLWriter out)
	throws IOException
    {
	out.println("</" + ElementGenerator.getElementNameFromClass(this) +
		    ">");
    }

    /**
     * Output this element as a single empty tag on its own line.
     *
     * @param out pointer to writer where output goes
     * @throws java.io.IOException
     */
    public
    void
    outputXMLAtomic(IndentedXMLWriter out)
	throws IOException
    {
	out.println("<" + ElementGenerator.getElementNameFromClass(this) +
		    "/>");
    }

    /**
     * Output an XML string representing this node and its
     * subtree.  Just adds an atomic tag for now.
     *
     * @param out pointer to writer where output goes
     * @throws java.io.IOException
     */
    public
    void
    outputXML(IndentedXMLWriter out)
	throws IOException
    {
	// The base class has no content, so it writes only an empty tag. Subclasses with content
	// override this.
	outputXMLAtomic(out);
    }

    /**
     * Output an XML string representing this node and its
     * subtree, as a String
     *
     * @return a String containing an XML document representing the given
     * subtree
     */
    public
    String
    toXMLString()
    {
	StringWriter sw = new StringWriter();
	// Any IOException stops output early and is discarded. The string returned holds whatever was
	// written before the failure.
	try {
	    outputXML(new IndentedXMLWriter(sw));
	} catch (IOException ex) {
	}
	// The result starts with a newline, because println writes the newline before the text.
	return sw.getBuffer().toString();
    }

}
