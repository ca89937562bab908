package com.sun.directory.wps.xml;

/**
 * Basic sub-class of SerializableBasicElement.  For all handler classes.
 */
public
class HandlerElement extends SerializableBasicElement
{
    /**
     * Return ourselves.  Used to initialize mapping table while parsing.
     *
     * @return this
     */
    public
    Element
    generate()
    {
	// Every element generated for this name is this same shared instance.
	return this;
    }
}
