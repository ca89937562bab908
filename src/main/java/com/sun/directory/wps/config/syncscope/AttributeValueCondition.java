/*
 * Base for conditions that test one named attribute, such as Equals, Presence and Substring.
 * setAttribute sends the XML attributes "name" and "value" to their fields. outputXML writes them
 * back as a self-closing element, and toLDAPFilter builds an equality filter from the same two
 * fields.
 */
package com.sun.directory.wps.config.syncscope;

import com.sun.directory.wps.xml.ElementGenerator;
import com.sun.directory.wps.xml.IndentedXMLWriter;

import java.io.IOException;

public abstract class AttributeValueCondition extends Condition {

    protected String  attributeName  = null;
    protected String  attributeValue = null;


    //------------------------ Public Methods -----------------------------...

    public String getAttributeName() {
        return attributeName;
    }

    public void setAttributeName(String attributeName) {
        this.attributeName = attributeName;
    }

    public String getAttributeValue() {
        return attributeValue;
    }

    public void setAttributeValue(String attributeValue) {
        this.attributeValue = attributeValue;
    }


    /**
     * Any XML attribute other than "name" or "value" is logged as severe and otherwise ignored.
     */
    public void setAttribute(String namespaceURI, String attName, String value) {
        if ("name".equals(attName))
            setAttributeName(value);
        else if ("value".equals(attName))
            setAttributeValue(value);
        else
            Log.audit.severe("AttributeValueCondition.setAttribute: ERROR: attName is not 'name' or 'value', attName=" + attName );

    }

    public void outputXML(IndentedXMLWriter out) throws IOException {

        out.println("<" + ElementGenerator.getElementNameFromClass(this) + " name=\"");
        out.printEscaped( attributeName );
        // A Presence has no value to write.
        if (attributeValue != null) {
            out.print("\" value=\"");
            out.printEscaped( attributeValue );
        }
        out.print("\"/>");
    }

    public String toLDAPFilter() {
        // For name "cn" and value "bob" this gives "(cn=bob)". Subclasses such as Presence
        // override it.
        return ( "(" + attributeName + "=" + attributeValue + ")" );
    }

}
