package com.sun.directory.wps.xml;

import java.io.IOException;

/**
Interface that any class that wants to be an XML element needs to
implement.

*/
public interface Element
    {
	/**
	 * Return a new node of the same type (basically).
	 *
	 * @return  a new node that is of the same type as us
	 */
      public Element generate();

	/**
	 * Add a child to the list of our children
	 *
	 * @param child    node in the tree that is a child of ours
	 */
      public void addChild(Element child);

	/**
	 * Set an attribute for the current element.
	 *
	 * @param namespaceURI  XML namespace for the attribute
	 * @param attName	attribute name
	 * @param value		attribute value
	 */
      public void setAttribute(String namespaceURI,
		      String attName, String value);

	/**
	 * Set the parent node of this element.
	 *
	 * @param parent    node in the tree that is our parent
	 */
      public void setParent(Element parent);

	/**
	 * Have just read the start of this element.
	 */
      public void startElement();

	/**
	 * Have just read the end of this element.
	 */
      public void endElement();

	/**
	 * Output an XML string representing this node and its
	 * subtree,
	 *
	 * @param out Writer that the XML representation should be written to
	 * @throws IOException on writer errors
	 */
      public void outputXML(IndentedXMLWriter out) throws IOException;

	/**
	 * Output an XML string representing this node and its
	 * subtree, as a String
	 *
	 * @return a String containing an XML document representing the given
	 * subtree
	 */
      public String toXMLString();
}
