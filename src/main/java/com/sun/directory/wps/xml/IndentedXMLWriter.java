package com.sun.directory.wps.xml;

import java.io.IOException;
import java.io.Writer;

/**
 * XML writer wrapper that prepends various strings so that
 * XML can be generated in a nicely indented format.
 */
public
class IndentedXMLWriter
{
    protected String thisPrefix = "";  /**< string to be added at the beginning of every
			       * line	*/
    protected String childIndent = "  ";
    protected boolean outputPrefix = true;
    protected Writer out = null;

    /**
     * Wrap a passed-in Writer.  True is used for outputPrefix.
     *
     * @param out Writer to use to write data to
     */
    public
    IndentedXMLWriter(Writer out)
    {
	this.out = out;
    }

    /**
     * Wrap a passed-in Writer.
     *
     * @param out Writer to use to write data to
     * @param outputPrefix true if prefixes (i.e. blanks) should be generated
     */
    public
    IndentedXMLWriter(Writer out, boolean outputPrefix)
    {
	this.out = out;
	this.outputPrefix = outputPrefix;
    }

    /**
     * Wrap a passed-in Writer.
     *
     * @param out Writer to use to write data to
     * @param outputPrefix true if prefixes (i.e. blanks) should be generated
     * @param childIndent    prefix string wanted for children of the current child
     */
    public
    IndentedXMLWriter(Writer out, boolean outputPrefix, String childIndent)
    {
	this.out = out;
	this.outputPrefix = outputPrefix;
	this.childIndent = childIndent;
    }

    /**
     * Wrap a passed-in Writer.
     *
     * @param out Writer to use to write data to
     * @param outputPrefix true if prefixes (i.e. blanks) should be generated
     * @param childIndent    prefix string wanted for children of the current child
     * @param thisPrefix     prefix string wanted for the current object
     */
    public
    IndentedXMLWriter(Writer out, boolean outputPrefix, String childIndent,
		      String thisPrefix)
    {
	this.out = out;
	this.outputPrefix = outputPrefix;
	this.childIndent = childIndent;
	this.thisPrefix = thisPrefix;
    }

    /**
     * Get an indented writer of a child of the current thing.
     *
     * @return a new IndentedXMLWriter.
     */
    public
    IndentedXMLWriter
    indent()
    {
	// With prefixes off, children reuse this writer, so there is no indentation at any depth.
	if (!outputPrefix) {
	    return this;
	} else {
	    // The child prefix is this prefix plus childIndent. With the default of two spaces, depth
	    // two gets four spaces.
	    return new IndentedXMLWriter(this.out, true, this.childIndent,
	      this.thisPrefix + this.childIndent);
	}
    }

    /**
     * Output a string as is, without indentation or escaping.
     *
     * @param s string to be written on the current line
     */
    public
    void
    print(String s)
	throws IOException
    {
	// Writes no prefix and does not flush.
	out.write(s);
    }

    /**
     * Output a string with XML entities escaped, without indentation.
     *
     * @param s string to be written on the current line
     */
    public
    void
    printEscaped(String s)
	throws IOException
    {
	out.write(escapeEntities(s));
    }

    /**
     * Start a new line, add the indentation and output the string.
     *
     * @param s string to be written on the new line
     */
    public
    void
    println(String s)
	throws IOException
    {
	// The newline comes first, so output starts with a line break and the last line has no
	// trailing newline.
	out.write("\n");
	if (outputPrefix) {
	    out.write(this.thisPrefix);
	}
	out.write(s);
	// Flushes after every line.
	out.flush();
    }

    /**
     * '&' must stay first. If it came after '<', the "&lt;" already written would become
     * "&amp;lt;".
     */
    private static char[] EntityChars = { '&', '<', '>', '\"', '\'' };
    private static String[] EntityStrings = { "&amp;", "&lt;", "&gt;",
					      "&quot;", "&apos;" };

    private static
    String
    escapeEntity(
	String s,
	char entChar,
	String entStr
    )
    {
	// A string without the character is returned unchanged, with no copy made.
	int pos = s.indexOf(entChar);
	if (pos == -1) {
	    return s;
	}

	pos = 0;
	StringBuffer sb = new StringBuffer();
	int slen = s.length();
	while (pos < slen) {
	    int newPos = s.indexOf(entChar, pos);
	    if (newPos < 0)
		break;
	    sb.append(s.substring(pos, newPos));
	    sb.append(entStr);
	    // Skips the replaced character. E.g. "a<b<" with '<' gives "a&lt;b&lt;", and the loop ends
	    // with pos equal to the length, so nothing trails.
	    pos = newPos + 1;
	}
	if (pos < s.length()) {
	    sb.append(s.substring(pos));
	}

	return sb.toString();
    }

    public static
    String
    escapeEntities(
	String s
    )
    {
	// Null and empty strings are returned as they are.
	if ((s == null) || s.equals("")) {
	    return s;
	}

	String esc = s;
	for (int i = 0; i < EntityChars.length; i++) {
	    esc = escapeEntity(esc, EntityChars[i], EntityStrings[i]);
	}

	return esc;
    }
}
