package com.sun.directory.wps.saint;

import com.sun.directory.wps.xml.Element;

/**
 * Interface implemented by objects transmitted via
 * the SAINT protocol between SAINT client and
 * server.
 */
public interface SaintObject extends Element {
}
