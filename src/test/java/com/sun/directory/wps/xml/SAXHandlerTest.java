/*
 * Tests SAXHandler, which init sets up with the name of an element-definitions table that maps
 * element names to Element classes. An Envelope written by toXMLString is read back with its
 * Parameters children, and parseNextObject reads one object from a stream, then returns null.
 * Other tests check that the end tag of an ignored element closes nothing and that a class without
 * a no-argument constructor falls back to Parameters holding the element name. They also check
 * that entities and DTDs are not fetched, and that a failed parse leaves the handler usable.
 */
package com.sun.directory.wps.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.directory.wps.config.Parameters;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.StringReader;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.xml.sax.InputSource;

/**
 * SAXHandler turns a document (getObject) or the next object of a stream
 * (initializeParsing / parseNextObject) into Elements; Envelope and IndentedXMLWriter write them.
 */
public class SAXHandlerTest {

    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * init must be called before parsing; it selects the definitions table that decides which
     * class each element name becomes.
     */
    private static SAXHandler handler() {
        SAXHandler h = new SAXHandler();
        h.init("ConfigElementDefinitions");
        return h;
    }

    private static Element parse(SAXHandler h, String xml) throws Exception {
        return h.getObject(new InputSource(new StringReader(xml)));
    }

    @Test
    public void envelopeWrittenIsReadBackWithItsChildren() throws Exception {
        Envelope env = new Envelope();
        Parameters a = new Parameters();
        // The ampersand and angle brackets must be escaped on writing and restored on reading.
        a.setParameter("name", "a & <b>");
        Parameters b = new Parameters();
        // Two addParameter calls keep both values under one name, read back as a vector of two.
        b.addParameter("multi", "1");
        b.addParameter("multi", "2");
        env.addChild(a);
        env.addChild(b);

        Element read = parse(handler(), env.toXMLString());
        assertTrue(read instanceof Envelope);
        Vector children = ((Envelope) read).getChildren();
        assertEquals(2, children.size());
        assertEquals("a & <b>", ((Parameters) children.get(0)).getStringParameter("name"));
        assertEquals(2, ((Parameters) children.get(1)).getParameterAsVector("multi").size());
    }

    /**
     * The timeout fails the test if parseNextObject blocks on the stream instead of returning.
     */
    @Test(timeout = 20000)
    public void parseNextObjectReturnsTheObjectOfAStream() throws Exception {
        byte[] doc = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +
                      "<Parameters><Parameter name=\"k\" value=\"v\"/></Parameters>\n").getBytes("UTF-8");
        SAXHandler h = handler();
        // initializeParsing must come before parseNextObject.
        h.initializeParsing(new InputSource(new ByteArrayInputStream(doc)));
        Element el = h.parseNextObject();
        assertEquals("v", ((Parameters) el).getStringParameter("k"));
        // the stream has ended
        assertNull(h.parseNextObject());
    }

    @Test
    public void theEndTagOfASkippedElementClosesNothing() throws Exception {
        // Note is skipped; Envelope still ends with one child, so the end tag of Note did not
        // close Envelope.
        SAXHandler h = new SAXHandler() {
            protected boolean isIgnoredQName(String qName) {
                return qName.equals("Note");
            }
        };
        h.init("ConfigElementDefinitions");
        Element read = parse(h, "<Envelope><Note/><Parameters><Parameter name=\"k\" value=\"v\"/>"
            + "</Parameters></Envelope>");
        assertTrue(read instanceof Envelope);
        assertEquals(1, ((Envelope) read).getChildren().size());
    }

    /** An element class without a constructor that takes no arguments. */
    public static class Named extends BasicElement {
        /**
         * Only a one-argument constructor exists, so the class cannot be made without arguments.
         */
        public Named(String name) {
        }
    }

    @Test
    public void aDefinedClassThatCannotBeMadeReadsAsAnUnknownName() throws Exception {
        ElementDefinition named = new ElementDefinition();
        named.addParameter(ElementDefinitions.PARAM_CLASS_NAME, Named.class.getName());
        ElementDefinitions defs = new ElementDefinitions();
        defs.addParameter("Named", named);
        // The table is put into the static elementDefinitionsTable under a name that init can
        // find; nothing here removes it.
        ElementDefinitions.elementDefinitionsTable.put("NamedElementDefinitions", defs);
        SAXHandler h = new SAXHandler();
        h.init("NamedElementDefinitions");
        Parameters read = (Parameters) parse(h, "<Named/>");
        // The element is read as a plain Parameters that records its name under PARAM_QNAME.
        assertEquals("Named", read.getStringParameter(Parameters.PARAM_QNAME));
    }

    @Test
    public void externalEntitiesAndDTDsAreNotRead() throws Exception {
        File ext = tmp.newFile("ext.xml");
        try (FileWriter w = new FileWriter(ext)) {
            w.write("<Parameter name=\"leak\" value=\"1\"/>");
        }
        // The DTD does not exist and the entity points at the file just written; reading either
        // would fail the parse or add "leak".
        String xml = "<?xml version=\"1.0\"?>\n" +
            "<!DOCTYPE Parameters SYSTEM \"" + new File(tmp.getRoot(), "missing.dtd").toURI() + "\" [\n" +
            "  <!ENTITY ext SYSTEM \"" + ext.toURI() + "\">\n]>\n" +
            "<Parameters><Parameter name=\"k\" value=\"v\"/>&ext;</Parameters>";
        Parameters read = (Parameters) parse(handler(), xml);
        assertEquals("v", read.getStringParameter("k"));
        assertFalse(read.parameterExists("leak"));
    }

    @Test
    public void eachParameterAndEachParseStartsAfresh() throws Exception {
        SAXHandler h = handler();
        Parameters read = (Parameters) parse(h,
            "<Parameters><Parameter name=\"a\" value=\"1\"/><Parameter name=\"b\"/></Parameters>");
        assertEquals("1", read.getStringParameter("a"));
        // A Parameter without a value leaves no entry.
        assertFalse("a Parameter without value is dropped", read.parameterExists("b"));

        try {
            parse(h, "<SyncScope><Parameter name=\"a\" value=\"1\"/>");
            fail("an unfinished document must not parse");
        } catch (Exception expected) {
        }
        // After the failed parse, the same handler parses a new document into a new object.
        Element next = parse(h, "<Parameters><Parameter name=\"c\" value=\"3\"/></Parameters>");
        assertNotSame(read, next);
        assertTrue(next instanceof Parameters);
        assertEquals("3", ((Parameters) next).getStringParameter("c"));
    }
}
