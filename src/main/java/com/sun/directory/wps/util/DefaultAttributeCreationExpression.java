package com.sun.directory.wps.util;

import com.sun.directory.wps.action.Action;
import com.sun.directory.wps.error.ErrorID;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;
import java.util.logging.Level;

import netscape.ldap.LDAPAttribute;

/**
 * Holds the expression for one default attribute as a tree of parts: String text, LDAPAttribute
 * references and nested Lists. A reference to an attribute with exactly one default value is
 * replaced by the parsed expression of that value, recursively. Other references stay, to be read
 * from the action during eval.
 */
public class DefaultAttributeCreationExpression extends CreationExpression {
    protected List _creationExpression = null;    // parsed expression computing the default attribute
    protected String _expression = null;  // unparsed expression string
    protected LDAPAttribute _defaultAttribute;
    protected Hashtable _attributeMap;

    // the attribute map, holds the value of all the attributes which can be
    // used in the defaultAttributeExpression

    /**
     * Constructor.  Saves the creation expression string, and parses it.
     *
     * @param   defaultAttribute        Default attribute.
     * @param   expression          Expression.
     * @param   defaultAttributes   Default attributes.
     * @throws  CreationExpressionException     If the expression is not
     *                                                      valid.
     */
    public DefaultAttributeCreationExpression(LDAPAttribute defaultAttribute,
            String expression, LDAPAttribute[] defaultAttributes
    ) throws CreationExpressionException {
        _defaultAttribute = defaultAttribute;
        _expression = expression;

        // Keyed by the exact name, so lookups while parsing are case-sensitive. A later attribute
        // with the same name replaces an earlier one.
        _attributeMap = new Hashtable();
        for (int i = 0; i < defaultAttributes.length; i++) {
            _attributeMap.put(defaultAttributes[i].getName(), defaultAttributes
                    [i].
                    getStringValueArray());
        }

        // Must run before the wrap below, because parsing replaces list elements in place. Only
        // the top list becomes unmodifiable; nested lists do not.
        parseCreationExpression();
        _creationExpression = Collections.unmodifiableList(_creationExpression);
    }

    /**
     * Splits text on unescaped % pairs. A backslash escapes % and itself; before any other
     * character the backslash is kept. Example: a\%b%cn%c gives [a%b, attribute cn, c]. Null or
     * empty input gives an empty list, and an odd count of unescaped % throws.
     */
    private List parseStringExpression(String expr)
            throws CreationExpressionException {
        // parse the String and see if there are any attributes in the
        // String expression denoted by % fields
        List partsList = new ArrayList();

        if (expr == null || expr.equals("")) {
            return partsList;
        }

        // set the flags properly
        int open = 0;
        int close = 0;
        boolean slash = false;
        char[] charArray = expr.toCharArray();

        // parse the expression string
        // true denotes the Flag of the open % is the currect reading
        // % denotes attribute and an open % must have a matching end % mark
        boolean attribute = false;
        int destIndex = 0;
        // The buffer can be as long as the input: each character writes at most one, and an
        // escaped ordinary character writes two for its two.
        char[] destination = new char[charArray.length];

        for (int i = 0; i < charArray.length; i++) {
            // ordinary character after a single escape: keep the escape too
            if (charArray[i] != '\\' && charArray[i] != '%' && slash) {
                destination[destIndex] = '\\';
                destIndex++;
                destination[destIndex] = charArray[i];
                destIndex++;
                slash = false;
                // ordinary character, just copy it
            } else if (charArray[i] != '\\' && charArray[i] != '%' && !slash) {
                destination[destIndex] = charArray[i];
                destIndex++;
                // escape character arrived
            } else if (charArray[i] == '\\') {
                // this is second escape arrived
                if (slash) {
                    destination[destIndex] = '\\';
                    destIndex++;
                    slash = false;
                    // first escape arrived
                } else {
                    slash = true;
                }
            } else if (charArray[i] == '%') {
                if (slash) {
                    destination[destIndex] = '%';
                    destIndex++;
                    slash = false;
                    // this is a close % mark
                } else if (open > close) {
                    // Closing mark: the text read since the opening mark becomes an attribute
                    // part. An empty pair %% still yields an attribute, with an empty name.
                    close++;

                    // push the generated LDAPAttribute
                    if (attribute) {
                        partsList.add(new LDAPAttribute(new String(destination,
                                        0,
                                        destIndex)));
                        // push the generated String
                    } else {
                        partsList.add(new String(destination, 0, destIndex));
                    }

                    attribute = !attribute;
                    destIndex = 0;

                    // this is an open % character
                } else {
                    // push the previous string onto the stack if not empty
                    if (destIndex > 0) {
                        // Text read before the opening mark becomes its own part.
                        partsList.add(new String(destination, 0, destIndex));
                    }
                    open++;
                    attribute = !attribute;
                    destIndex = 0;
                }
            }
        }

        // check that every open % mark is closed
        if (open != close) {
            throw new CreationExpressionException(
                    ErrorID.CREATION_EXPRESSION_SYNTAX_ERROR_1, expr);
        }

        // we have some remaining string in the out stream
        // push it onto the stack
        if (destIndex != 0) {
            partsList.add(new String(destination, 0, destIndex));
        }

        // if the last character was a slash then we should output it
        if (slash) {
            // A trailing lone backslash is kept as a separate final part, after any remaining
            // text.
            partsList.add(new String("\\"));
        }
        return partsList;
    }

    /**
     * Looks only at levels below the given one, so the same name used twice by siblings is
     * accepted. Only a name already expanded on the path from the root counts as a cycle.
     */
    private boolean contains(String item, ArrayList listOfSets, int level) {
        for (int i = 0; i < level; i++) {
            Set set = (Set) listOfSets.get(i);

            if (set.contains(item)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Replaces each attribute reference that has one default value with the parsed list of that
     * value, then expands that list in turn. seen holds one set of names per depth. Index 0 holds
     * the default attribute itself, so an expression that refers back to it is a cycle.
     */
    private List parseCreationExpression(List list, ArrayList seen, int level)
            throws CreationExpressionException {
        level++;
        // One set is added per call and the remove below takes it off again, so after this line
        // the list size is always level plus one.
        seen.add(level, new HashSet());

        ListIterator it = list.listIterator();

        while (it.hasNext()) {
            Object part = it.next();
            if (part instanceof LDAPAttribute) {
                LDAPAttribute attr = (LDAPAttribute) part;
                String[] defaultValues = (String[]) _attributeMap.get(attr.
                        getName());

                // An attribute with no default values stays as a reference, to be read from the
                // action during eval.
                if (defaultValues != null && defaultValues.length > 0) {
                    if (defaultValues.length > 1) {
                        throw new CreationExpressionException(
                                ErrorID.CREATION_EXPRESSION_MULTIPLE_DEFAULT_VALUES,
                                new Object[] {
                                    attr.getName(), _defaultAttribute.getName()
                                });
                    }
                    if (contains(attr.getName(), seen, level)) {
                        throw new CreationExpressionException(
                                ErrorID.CREATION_EXPRESSION_CYCLIC_DEPENDENCY,
                                _defaultAttribute.getName());
                    }
                    ((Set) seen.get(level)).add(attr.getName());
                    List newList = parseStringExpression(defaultValues[0]);
                    it.set(newList);
                    parseCreationExpression(newList, seen, level);
                    // Off the path again, so a later sibling may expand the same name
                    ((Set) seen.get(level)).remove(attr.getName());
                }
            } else {
                assert (part instanceof String);
            }
        }
        seen.remove(level);
        return list;
    }

    /**
     * Convert the parsed creation expression to a string.
     */
    public String toString() {
        // Example: for cn with expression %a%-x, where a has no default value, the result is
        // cn=%a%-xparsed to :(%a%-x). Each expanded default is shown inside its own parentheses.
        StringBuffer ret = new StringBuffer(_defaultAttribute.
                getName()).append("=").append(_expression).append(
                "parsed to :");
        StringBuffer parseExpression = new StringBuffer();

        parseExpression = expressionToString(parseExpression,
                _creationExpression);
        return ret.append(parseExpression).toString();
    }

    private StringBuffer expressionToString(StringBuffer expression,
            List creationExpression) {
        expression = expression.append('(');

        Iterator it = creationExpression.iterator();

        while (it.hasNext()) {
            Object part = it.next();

            if (part instanceof LDAPAttribute) {
                LDAPAttribute attr = (LDAPAttribute) part;
                expression = expression.append('%');
                expression = expression.append(attr.getName());
                expression = expression.append('%');
            } else if (part instanceof String) {
                String str = (String) part;
                expression = expression.append(str);
            } else {
                List l = (List) part;
                expression = expressionToString(expression, l);
            }
        }
        expression = expression.append(')');
        return expression;
    }

    protected void parseCreationExpression()
            throws CreationExpressionException {
        List parts = parseStringExpression(_expression);

        Set zero = new HashSet();
        zero.add(_defaultAttribute.getName());
        ArrayList seen = new ArrayList();
        seen.add(0, zero);
        _creationExpression = parseCreationExpression(parts, seen, 0);
    }

    /**
     * Evaluate the creation expression using the given action.
     *
     * @param   action      Action whose attribute values are used.
     */
    public String eval(Action action) {
        StringBuffer result = new StringBuffer();

        result = eval(_creationExpression, result, action);
        return (result != null) ? result.toString() : null;
    }

    /**
     * Returns null as soon as any referenced attribute has no single value. A null from a nested
     * list also ends the outer loop, through the test below.
     */
    private StringBuffer eval(List list, StringBuffer result, Action action) {
        Iterator it = list.iterator();

        while (it.hasNext() && result != null) {
            Object part = it.next();

            if (part instanceof LDAPAttribute) {
                LDAPAttribute attr = (LDAPAttribute) part;
                String attributeName = attr.getName();
                String value = getSingleAttributeValue(action, attributeName);

                if (value != null) {
                    result = result.append(value);
                } else {
                    Log.audit.log(Level.WARNING, action,
                            "LDAP_ACCESSOR_MULTI_VAL_ATTR_IN_CREATION_EXPRESSION_2",
                            new Object[] {
                                attributeName, _expression
                            });
                    return (null);
                }
            } else if (part instanceof String) {
                String str = (String) part;
                result = result.append(str);
            } else {
                List l = (List) part;
                result = eval(l, result, action);
            }
        }
        return result;
    }

    /**
     * Get the mapped attributes that are referrenced in the creation
     * expression that are not included in the given map of attributes.
     *
     * @param   attrs   Subset of all the attributes used by the expression.
     */
    public LDAPAttribute[] getUnmappedAttributes(LDAPAttribute[] attrs) {
        // Only references left after default expansion are checked. Names compare ignoring case
        // and nothing is merged, so a name referenced twice is listed twice.
        ArrayList unmappedAttributes = new ArrayList();

        getAllUnmappedAttributes(attrs, _creationExpression, unmappedAttributes);
        return (LDAPAttribute[]) unmappedAttributes.toArray(new
                LDAPAttribute
                    [0]);
    }

    private void getAllUnmappedAttributes(LDAPAttribute[] map, List list,
            ArrayList result) {
        Iterator it = list.iterator();

        while (it.hasNext()) {
            Object part = it.next();

            if (part instanceof LDAPAttribute) {
                LDAPAttribute attr = (LDAPAttribute) part;

                if (!isIn(attr, map)) {
                    result.add(attr);
                }
            } else if (part instanceof List) {
                List l = (List) part;
                getAllUnmappedAttributes(map, l, result);
            }
        }
    }

    private boolean isIn(LDAPAttribute attribute, LDAPAttribute[] map) {
        for (int i = 0; i < map.length; i++) {
            if (attribute.getName().equalsIgnoreCase(map[i].getName())) {
                return true;
            }
        }
        return false;
    }

}
