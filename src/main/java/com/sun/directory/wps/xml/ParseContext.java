/*
 * Tracks the open elements during parsing as a stack. Pushing an element sets its parent to the
 * current top, and the first element pushed onto an empty stack becomes the root. Popping or
 * peeking at an empty stack returns null and does not throw.
 */
package com.sun.directory.wps.xml;

import com.sun.directory.wps.flags.Flags;

import java.util.Vector;
import java.util.logging.Level;

/**
 * Class to handle XML parsing context.
 */
public
class ParseContext
{
    protected Vector elementStack = new Vector();
    protected Element rootElement = null;

    public Element getRootElement()
    {
	return rootElement;
    }

    public
    void
    pushElementOnStack(Element element)
    {
	// The root is replaced whenever an element is pushed onto an empty stack, so a second
	// top-level element overwrites the first.
	if (elementStack.size() == 0) {
	    rootElement = element;
	}
	else {
	    element.setParent((Element)elementStack.lastElement());
	}
	elementStack.addElement(element);
	if (Flags.DBG && Log.debug.isLoggable(Level.FINEST)) {
	    Log.debug.finest("El=" + element +
			     ", Stack=" + elementStack);
	}
    }

    public
    Element
    popOffStack()
    {
	int size = elementStack.size();
	if (size == 0) {
	    return null;
	}
	Element element = (Element) elementStack.remove(size - 1);
	if (Flags.DBG && Log.debug.isLoggable(Level.FINEST)) {
	    Log.debug.finest("El=" + element +
			     ", Stack=" + elementStack);
	}
	return element;
    }

    public
    Element
    getParentOnStack()
    {
	if (elementStack.size() == 0) {
	    return null;
	}
	Element element = (Element) elementStack.lastElement();
	if (Flags.DBG && Log.debug.isLoggable(Level.FINEST)) {
	    Log.debug.finest("El=" + element +
			     ", Stack=" + elementStack);
	}
	return element;
    }
}
