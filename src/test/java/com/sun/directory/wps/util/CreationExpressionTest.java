/*
 * Evaluates DNCreationExpression and DefaultAttributeCreationExpression against Action proxies
 * built by action. Each proxy's data and meta attribute lookups read maps made by attrs from name
 * and value pairs, with "|" separating several values. defaultExpr always builds an expression for
 * the attribute cn. assertFails expects construction to throw a CreationExpressionException whose
 * message equals the ErrorID's localized text for that expression.
 */
package com.sun.directory.wps.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.sun.directory.wps.action.Action;
import com.sun.directory.wps.error.ErrorID;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import netscape.ldap.LDAPAttribute;

import org.junit.Test;

/**
 * DNCreationExpression and DefaultAttributeCreationExpression evaluated against an Action.
 */
public class CreationExpressionTest {

    /**
     * The caller's Action: data and meta attributes from two maps; every other member answers
     * null, 0 or false.
     */
    static Action action(Map<String, String[]> data, Map<String, String[]> meta) {
        return (Action) Proxy.newProxyInstance(Action.class.getClassLoader(),
                new Class[] { Action.class }, (proxy, m, args) -> {
                    // Dispatch is by method name only, so overloads sharing a name get the same
                    // answer.
                    switch (m.getName()) {
                    case "getDataAttributeStringValues":
                        return data.get(args[0]);
                    case "getMetaAttributeStringValues":
                        return meta.get(args[0]);
                    case "toString":
                        return "test action";
                    default:
                        Class<?> t = m.getReturnType();
                        // Primitive return types need a non-null boxed value, since a proxy
                        // returning null for a primitive throws NullPointerException; only long,
                        // int and boolean are covered.
                        return t == long.class ? (Object) 0L : t == int.class ? (Object) 0
                                : t == boolean.class ? (Object) false : null;
                    }
                });
    }

    static Map<String, String[]> attrs(String... nameValues) {
        Map<String, String[]> map = new HashMap<String, String[]>();
        for (int i = 0; i < nameValues.length; i += 2) {
            // split takes a regex, so the bar is escaped; "a|b" gives two values.
            map.put(nameValues[i], nameValues[i + 1].split("\\|"));
        }
        return map;
    }

    static LDAPAttribute attr(String name, String... values) {
        return new LDAPAttribute(name, values);
    }

    static DefaultAttributeCreationExpression defaultExpr(String expression,
            LDAPAttribute... defaults) throws CreationExpressionException {
        // The target attribute is always cn, which the self-reference case in the last test relies
        // on.
        return new DefaultAttributeCreationExpression(attr("cn"), expression, defaults);
    }

    static void assertFails(ErrorID expected, String expression, LDAPAttribute... defaults) {
        try {
            defaultExpr(expression, defaults);
            fail("no error for " + expression);
        } catch (CreationExpressionException e) {
            // The expected message is the ErrorID text formatted with the expression as its
            // parameter.
            assertEquals(ErrorID.getLocalizedMessage(expected, expression), e.getMessage());
        }
    }

    @Test
    public void dnExpressionEscapesValuesAndFallsBackToMetaAttributes() throws Exception {
        DNCreationExpression dn = new DNCreationExpression("cn=%cn%,ou=%dept%,dc=example,dc=com");
        Action a = action(attrs("cn", "Smith, John"), attrs("dept", " Sales+EU "));
        // The comma, the plus and the leading and trailing spaces are backslash-escaped; dept is
        // found only among the meta attributes.
        assertEquals("cn=Smith\\, John,ou=\\ Sales\\+EU\\ ,dc=example,dc=com", dn.eval(a));

        // two attributes side by side, a data value winning over a meta value
        DNCreationExpression joined = new DNCreationExpression("%givenName%%sn%");
        assertEquals("JohnSmith", joined.eval(action(attrs("givenName", "John", "sn", "Smith"),
                attrs("sn", "Meta"))));

        // a missing or multi-valued attribute gives no DN at all
        assertNull(dn.eval(action(attrs("cn", "a"), attrs())));
        // cn has two values here.
        assertNull(dn.eval(action(attrs("cn", "a|b", "dept", "x"), attrs())));
    }

    @Test
    public void defaultExpressionExpandsDefaultsAndReadsTheRestFromTheAction() throws Exception {
        DefaultAttributeCreationExpression expr = defaultExpr("%mail%",
                attr("mail", "%uid%@%domain%"), attr("domain", "example.com"));
        // %mail% expands to its default "%uid%@%domain%"; uid comes from the action and domain
        // from its own default.
        assertEquals("jsmith@example.com", expr.eval(action(attrs("uid", "jsmith"), attrs())));
        assertNull(expr.eval(action(attrs("uid", "a|b"), attrs())));

        // escaped % and backslashes stay literal
        assertEquals("50%\\off", defaultExpr("50\\%\\\\off").eval(action(attrs(), attrs())));
    }

    @Test
    public void aNameExpandedTwiceBySiblingsIsNoCycle() throws Exception {
        LDAPAttribute a = attr("a", "A");
        LDAPAttribute b = attr("b", "%a%-B");
        Action none = action(attrs(), attrs());
        // b refers to a, so a is expanded twice: "%b%%a%" gives "A-B" then "A".
        assertEquals("A-BA", defaultExpr("%b%%a%", a, b).eval(none));
        assertEquals("AA-B", defaultExpr("%a%%b%", a, b).eval(none));
    }

    @Test
    public void syntaxErrorsTwoDefaultValuesAndRealCyclesAreRefused() {
        // The last % is never closed.
        assertFails(ErrorID.CREATION_EXPRESSION_SYNTAX_ERROR_1, "%uid%@%domain");
        // A default attribute with two values is refused.
        assertFails(ErrorID.CREATION_EXPRESSION_MULTIPLE_DEFAULT_VALUES, "%a%",
                attr("a", "x", "y"));
        // a refers to b, which refers back to a.
        assertFails(ErrorID.CREATION_EXPRESSION_CYCLIC_DEPENDENCY, "%a%",
                attr("a", "%b%"), attr("b", "x%a%"));
        // the default attribute referring back to itself
        assertFails(ErrorID.CREATION_EXPRESSION_CYCLIC_DEPENDENCY, "%a%",
                attr("a", "%cn%"), attr("cn", "%a%"));
    }
}
