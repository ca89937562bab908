package com.sun.directory.wps.xml;

import com.sun.directory.wps.config.Parameters;

/**
 * Definition of an XML element known to the parser.
 */
public
class ElementDefinition extends Parameters
{
};
