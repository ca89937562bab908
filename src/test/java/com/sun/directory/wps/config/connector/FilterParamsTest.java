/*
 * Checks the LDAP filter strings produced by SimpleObjectFilterParams and
 * ExtendedLDAPSimpleObjectFilterParams. An extended filter is trimmed, wrapped in parentheses and
 * ANDed with any attribute pairs. Used as the refresh filter of a SourceRefreshOperationParams, it
 * must come back from XML parsing as the same subclass with the same string.
 */
package com.sun.directory.wps.config.connector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.directory.wps.config.connector.controller.SourceRefreshOperationParams;
import com.sun.directory.wps.xml.SAXHandler;

import java.io.StringReader;

import org.junit.Test;
import org.xml.sax.InputSource;

/**
 * SimpleObjectFilterParams and ExtendedLDAPSimpleObjectFilterParams give LDAP filter
 * strings, also after travelling as XML inside a refresh request.
 */
public class FilterParamsTest {

    @Test
    public void extendedFilterParamsGiveLDAPFilters() throws Exception {
        ExtendedLDAPSimpleObjectFilterParams filter = new ExtendedLDAPSimpleObjectFilterParams();
        // Surrounding spaces are dropped and parentheses are added, so " uid=jo* " becomes
        // "(uid=jo*)".
        filter.setExtendedLDAPFilter(" uid=jo* ");
        assertEquals("(uid=jo*)", filter.toLDAPString());
        // The attribute name comes out lower-cased, so "CN" becomes "cn" in the filter.
        filter.setAttribute("CN", "x");
        assertEquals("(&(uid=jo*)(cn=x))", filter.toLDAPString());

        SourceRefreshOperationParams refresh = new SourceRefreshOperationParams();
        refresh.setRefreshFilter(filter);
        SAXHandler h = new SAXHandler();
        // The handler must be initialised with the element definitions before getObject can parse
        // anything.
        h.init("ConfigElementDefinitions");
        SourceRefreshOperationParams read = (SourceRefreshOperationParams) h.getObject(
            new InputSource(new StringReader(refresh.toXMLString())));
        assertTrue(read.getRefreshFilter() instanceof ExtendedLDAPSimpleObjectFilterParams);
        assertEquals("(&(uid=jo*)(cn=x))", ((ExtendedLDAPSimpleObjectFilterParams) read.getRefreshFilter()).toLDAPString());
    }

    @Test
    public void simpleFilterParamsAndTheirPairs() {
        SimpleObjectFilterParams filter = new SimpleObjectFilterParams();
        // With no attribute pairs, the result is an empty string and not "()".
        assertEquals("", filter.toLDAPString());
        filter.setAttribute("cn", "x");
        assertEquals("(cn=x)", filter.toLDAPString());
        filter.setAttribute("sn", "y");
        // A single pair stands alone, while two pairs are wrapped in "(&...)" in the order they
        // were set.
        assertEquals("(&(cn=x)(sn=y))", filter.toLDAPString());
    }
}
