/*
 * Builds Element objects from XML by receiving SAX events and using an ElementGenerator to map
 * each tag to an Element, which is tracked on a ParseContext stack. init must run first: it
 * creates the JAXP parser, the generator and an error handler. getObject parses a whole input and
 * returns the root element. initializeParsing followed by repeated parseNextObject calls drives a
 * Xerces parser piece by piece, returning one top-level element per call. The public methods that
 * start or continue a parse are synchronized because every parse shares the context field.
 */
package com.sun.directory.wps.xml;

import com.sun.directory.wps.flags.Flags;

import java.io.IOException;
import java.io.StringReader;
import java.util.logging.Level;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.w3c.dom.Node;
import org.xml.sax.Attributes;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;
import org.xml.sax.helpers.XMLReaderFactory;

public class SAXHandler extends DefaultHandler  {

    private SAXParser parser;
	private org.apache.xerces.parsers.SAXParser incrementalParser;
	
	Node current;
	/**
	 * Defaults to true, so whitespace-only text is skipped unless setIgnoreWhitespace(false) is
	 * called.
	 */
	boolean ignoringWhitespace = true;
	protected ErrorHandler errHandler;
	
	/**
	 * Supplied by the parser through setDocumentLocator and read only to add line and column
	 * numbers to error logs.
	 */
	Locator locator = null;

	/**
	 * Replaced at the start of every parse, so each parse begins with an empty element stack.
	 */
	protected ParseContext context = new ParseContext();
    
    protected ElementGenerator generator = null;
	
	/**
	 * When true, handler exceptions are rethrown and end the parse; when false they are only
	 * logged and parsing goes on with the next event.
	 */
	protected boolean abandonParseOnError = true;
	
	public SAXHandler() {
	}
	public void setAbandonParseOnError(boolean abandonParseOnError)
	{
		this.abandonParseOnError = abandonParseOnError;
	}
	
	/**
	 * If the factory setup fails, the error is logged and parser stays null, yet the generator and
	 * error handler are still created.
	 */
	public void init(String elementDefsName) {
		try {
			// Sets a JVM-wide system property, so it also affects any later
			// SAXParserFactory.newInstance call elsewhere in the process.
			System.setProperty("javax.xml.parsers.SAXParserFactory", "org.apache.xerces.jaxp.SAXParserFactoryImpl");
	        SAXParserFactory factory = SAXParserFactory.newInstance();
	        factory.setNamespaceAware(false);   // start simple
	        factory.setValidating(false);       // start very simple
	        // do not load external DTDs; external entities are answered empty by resolveEntity
	        factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
	        parser = factory.newSAXParser();
		} catch (Exception ex) {
			Log.audit.severe("SAXHandler.init error:"+ex);
		}
		generator = new ElementGenerator(elementDefsName);
		errHandler = new InternalErrorHandler();
	}
	
	// Parse a XML document and generate an Element object from the document
	public synchronized Element getObject(InputSource is) throws SAXException,IOException {
		assert incrementalParser == null : "getObject is incompatible with initializeParsing and parseNextObject";
		context = new ParseContext();	// nothing left over from a failed parse
		// Passing this DefaultHandler makes it the content handler, entity resolver and error
		// handler, so resolveEntity below applies to this path too.
		parser.parse(is, this);
		// Returns whatever the context recorded as the root, which can be null if no element was
		// generated.
		Element el = context.getRootElement();
		if (Flags.DBG) Log.debug.fine("getObj => "+el);
		return el;
	}
	
	// Used for incremental XML parsing: Element objects are generated as the input arrives.
	// Call this method *once* before calling parseNextObject.
	public synchronized void initializeParsing(InputSource is) throws Exception {
		// The cast is needed because parseSomeSetup and parseSome are Xerces-specific and not part
		// of XMLReader.
		incrementalParser = (org.apache.xerces.parsers.SAXParser)XMLReaderFactory.createXMLReader("org.apache.xerces.parsers.SAXParser");
		// do not load external DTDs; external entities are answered empty by resolveEntity
		incrementalParser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		incrementalParser.setEntityResolver(this);
		incrementalParser.setContentHandler(this);
		// With this DefaultHandler as error handler, fatal errors are thrown while warnings and
		// recoverable errors are ignored.
		incrementalParser.setErrorHandler(this);
		context = new ParseContext();
		incrementalParser.parseSomeSetup(is);
	}
	// Parses until the next complete top-level element is available and returns it, or null
	// once the input has ended.
	public synchronized Element parseNextObject() throws SAXException,IOException, Exception {
		// Each call expects the previous one to have stopped exactly when a top-level element
		// closed, leaving no open element.
		assert context.elementStack.size() == 0;
		// Clearing the root makes the loop wait for a newly completed element instead of returning
		// the previous one.
		context.rootElement = null;
		// Keeps parsing while an element is still open or no root exists yet; for input
		// <a><b/></a>, closing b leaves a on the stack, so the loop continues until a closes.
		while (context.elementStack.size() > 0 || context.rootElement == null) {
			if (!incrementalParser.parseSome())	// the input has ended
				break;
		}
		Element el = context.getRootElement();
		if (Flags.DBG) Log.debug.fine("parseNextObject => "+el);
		return el;
	}
	
	// No external entity is resolved: Xerces 1.4.4 cannot switch that off by feature, so each
	// one is read as empty input.
	public InputSource resolveEntity(String publicId, String systemId) {
		if (Flags.DBG && Log.debug.isLoggable(Level.FINEST)) Log.debug.finest("publicId="+publicId+", systemId="+systemId);
		// An empty reader makes every external entity expand to nothing.
		return new InputSource(new StringReader(""));
	}

	public void	setIgnoreWhitespace(boolean ignore) {
		if (Flags.DBG && Log.debug.isLoggable(Level.FINEST)) Log.debug.finest("");
		this.ignoringWhitespace = ignore;
	}
	public void	setDocumentLocator(Locator loc) {
		this.locator = loc;
	}
	public void startDocument() throws SAXException {
		if (Flags.DBG && Log.debug.isLoggable(Level.FINEST)) Log.debug.finest("t");
	}
	public void endDocument() throws SAXException {
		if (Flags.DBG && Log.debug.isLoggable(Level.FINEST)) Log.debug.finest("");
	}

	public void comment(String text) {
		if (Flags.DBG && Log.debug.isLoggable(Level.FINEST)) Log.debug.finest("text="+text);
	}
	
	/**
	 * Hook for subclasses; this base version skips no tag.
	 */
	protected boolean isIgnoredQName(String qName) {
		return false;
	}

	public void startElement(String newEl_namespaceURI,
			String newEl_localName,String newEl_qName,Attributes atts)
			throws SAXException {
		if (Flags.DBG && Log.debug.isLoggable(Level.FINEST)) Log.debug.finest("nsURI="+newEl_namespaceURI+
				", localName="+newEl_localName+", qname="+newEl_qName+", atts="+atts+", loc="+locator);
	try {
		
		// Only this tag is skipped; its children still arrive as separate events and are processed
		// normally.
		if (isIgnoredQName(newEl_qName)) {
			return;
		}
		
            // A null result means the generator has no element for this tag, so nothing is pushed
            // or started.
            Element el = generator.getElement(newEl_namespaceURI, newEl_qName);
            
        if (el != null) {
            context.pushElementOnStack(el);
	        // Add attributes if present
	        if(atts != null) {
				for(int i=0, count=atts.getLength(); i<count; i++) {
					String ns = atts.getURI(i);
					// An attribute with an empty URI takes the namespace URI of the element that
					// carries it.
					if (ns.equals("")) {
					    ns = newEl_namespaceURI;
					}
                    if (Flags.DBG) {
                        if (Log.debug.isLoggable(Level.FINEST)) {
                            Log.debug.finest("Setting "+atts.getQName(i)+" = "+atts.getValue(i));
                        }
                    }
					el.setAttribute(ns,atts.getQName(i),atts.getValue(i));
				}
			}
	        // Called only after every attribute is set, so the element sees its full attribute set
	        // when it starts.
	        el.startElement();
        }
	} catch (Exception ex) {
	    // Unwraps one level of cause so the log shows the underlying exception rather than its
	    // wrapper.
	    Throwable tex = ex.getCause();
	    if (tex == null) tex = ex;
		Log.audit.severe("ERROR: " + tex+", line="+locator.getLineNumber()+", col="+locator.getColumnNumber()+", el name="+newEl_qName);
		if (Flags.DBG) tex.printStackTrace();
		if (abandonParseOnError)
			throw new RuntimeException(tex);
	}
	}

	public void endElement(String newEl_namespaceURI,
				String newEl_localName, String newEl_qName) throws SAXException {
	try {
		if (Flags.DBG && Log.debug.isLoggable(Level.FINEST)) Log.debug.finest(
            "namespaceURI="+newEl_namespaceURI+", localName="+newEl_localName+", qName="+newEl_qName);

		// A skipped tag was never pushed, so its end tag closes nothing.
		if (isIgnoredQName(newEl_qName))
			return;
		Element current = context.popOffStack();
		if (current == null)	// nothing to close for this tag
			return;
		// Runs after the pop, so the element is already off the stack when it finishes.
		current.endElement();		

	} catch (Exception ex) {
	    Throwable tex = ex.getCause();
	    if (tex == null) tex = ex;
		Log.audit.severe("Exception: qName="+newEl_qName+", line="+locator.getLineNumber()+", col="+locator.getColumnNumber()+", ex="+tex);
		if (Flags.DBG) tex.printStackTrace();
		if (abandonParseOnError)
			throw new RuntimeException(tex);
	}
	}
	
	/**
	 * Character data is not attached to any element in this handler; the whitespace check only
	 * returns early.
	 */
	public void characters(char ch[], int start, int length) throws SAXException {
		if (Flags.DBG && Log.debug.isLoggable(Level.FINEST)) Log.debug.finest(new String(ch,start,length));
		String x = new String(ch,start,length);
		if (ignoringWhitespace) {
			if (x.trim().length() == 0) {
				return;
			}
		}
	}
	
	public void ignorableWhitespace(char[] ch,int start,int length) throws SAXException {
		if (Flags.DBG && Log.debug.isLoggable(Level.FINEST)) Log.debug.finest("");
		
		String x = new String(ch,start,length);
		if (ignoringWhitespace) {
			if (x.trim().length() == 0) {
				return;
			}
		}
	}
	
	public void processingInstruction(String target,String remainder) throws SAXException {
		if (Flags.DBG && Log.debug.isLoggable(Level.FINEST)) Log.debug.finest("");
	}
	
	public void startPrefixMapping(String prefix,String uri) throws SAXException {
		if (Flags.DBG && Log.debug.isLoggable(Level.FINEST)) Log.debug.finest("SAXHandler.startPrefixMapping prefix="+prefix+", uri="+uri);
	}
	public void endPrefixMapping(String prefix) throws SAXException {
		if (Flags.DBG && Log.debug.isLoggable(Level.FINEST)) Log.debug.finest("SAXHandler.endPrefixMapping prefix="+prefix);
	}
	public void skippedEntity(String name) throws SAXException {
		if (Flags.DBG && Log.debug.isLoggable(Level.FINEST)) Log.debug.finest("SAXHandler.skippedEntity name="+name);
	}
	
	/**
	 * Ignores every warning, error and fatal error, so installing it would let parsing continue
	 * past malformed input.
	 */
	class InternalErrorHandler implements ErrorHandler {
		public void warning (SAXParseException exception) throws SAXException {
		}
		public void error (SAXParseException exception) throws SAXException { 
		}   
		public void fatalError (SAXParseException exception) throws SAXException { 
		}    
	}
}
