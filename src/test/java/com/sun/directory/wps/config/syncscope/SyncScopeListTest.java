/*
 * Builds a sample SyncScopeList of two scopes with tree filters and references, and checks it
 * after an XML round trip. The checks cover finding each action's scope by DN and condition, the
 * LDAP filter and search roots of scopes, and building an outbound create's DN from a creation
 * expression. Separate tests check the condition tree on its own and tree membership by DN. The
 * helpers and sampleList are package-visible or public so other tests can reuse them, as
 * XMLFileAccessHandlerTest does.
 */
package com.sun.directory.wps.config.syncscope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.sun.directory.wps.action.Action;
import com.sun.directory.wps.xml.Element;
import com.sun.directory.wps.xml.SAXHandler;

import java.io.StringReader;
import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;
import org.xml.sax.InputSource;

/**
 * A SyncScopeList, as an accessor reads it from its configuration, finds the sync scope
 * of an action, gives the LDAP filter and search roots of its scopes and builds the DN of an
 * outbound create.
 */
public class SyncScopeListTest {

    static final String PEOPLE = "ou=people,dc=example,dc=com";
    static final String STAFF = "ou=staff,dc=example,dc=com";
    static final String ROOT = "dc=example,dc=com";

    /**
     * Sets name and value on any attribute-value condition and returns it typed, so it can be
     * nested inline.
     */
    static <C extends AttributeValueCondition> C cond(C c, String name, String value) {
        c.setAttributeName(name);
        c.setAttributeValue(value);
        return c;
    }

    static <C extends Condition> C of(C parent, Condition... children) {
        for (Condition child : children) {
            parent.addChild(child);
        }
        return parent;
    }

    static SyncScopeTreeFilter treeFilter(String id, String baseDN, Condition filter) {
        SyncScopeTreeFilter tf = new SyncScopeTreeFilter();
        tf.setID(id);
        tf.setBaseDn(baseDN);
        tf.setFilter(filter);
        return tf;
    }

    /**
     * A reference ties a scope ID to a tree filter ID. sampleList adds one for each tree filter it
     * defines.
     */
    static SyncScopeTreeFilterRef ref(String scopeID, String treeFilterID) {
        SyncScopeTreeFilterRef r = new SyncScopeTreeFilterRef();
        r.setParameter(SyncScope.PARAM_SYNC_SCOPE_ID, scopeID);
        r.setParameter(SyncScopeTreeFilter.PARAM_TREE_FILTER_ID, treeFilterID);
        return r;
    }

    /**
     * Scope "users": people who are persons and not locked, and staff with an example.com mail
     * or of type staff; scope "all": the rest of dc=example,dc=com.
     */
    public static SyncScopeList sampleList() {
        SyncScope users = new SyncScope();
        users.setSyncScopeID("users");
        users.setCreationExpression("uid=%uid%," + PEOPLE);
        users.addTreeFilter(treeFilter("u1", PEOPLE,
            of(new And(), cond(new Equals(), "objectclass", "person"),
                          of(new Not(), cond(new Presence(), "nsAccountLock", null)))));
        users.addTreeFilter(treeFilter("u2", STAFF,
            of(new Or(), cond(new Substring(), "mail", "*@example.com"),
                         cond(new Equals(), "employeeType", "staff"))));
        SyncScope all = new SyncScope();
        all.setSyncScopeID("all");
        all.addTreeFilter(treeFilter("a1", ROOT, null));

        SyncScopeList list = new SyncScopeList();
        list.addSyncScope(users);
        list.addSyncScope(all);
        list.addTreeFilterRef(ref("users", "u1"));
        list.addTreeFilterRef(ref("users", "u2"));
        list.addTreeFilterRef(ref("all", "a1"));
        return list;
    }

    static Element readBack(Element el) throws Exception {
        SAXHandler h = new SAXHandler();
        h.init("ConfigElementDefinitions");
        return h.getObject(new InputSource(new StringReader(el.toXMLString())));
    }

    @Test
    public void findsTheSyncScopeOfAnAddAModifyAndADelete() throws Exception {
        // Matching runs on the parsed copy, so the filters and references must survive XML.
        SyncScopeList list = (SyncScopeList) readBack(sampleList());

        Action add = TestAction.create(Action.ACTION_TYPE_CREATE,
            "dn", "uid=jo," + PEOPLE, "objectClass", "top", "objectClass", "person");
        // Only users is reported, even though the a1 tree at ROOT also contains this DN.
        assertEquals(Arrays.asList("users"), list.findMatchingSyncScopeID(add));

        Action modify = TestAction.create(Action.ACTION_TYPE_MODIFY,
            "dn", "uid=al," + STAFF, "mail", "AL@Example.com");
        assertEquals(Arrays.asList("users"), list.findMatchingSyncScopeID(modify));
        // Once an action carries a scope ID, getSyncScope(action) returns the same instance as
        // lookup by that ID.
        modify.setSyncScope("users");
        assertSame(list.getSyncScope("users"), list.getSyncScope(modify));

        Action elsewhere = TestAction.create(Action.ACTION_TYPE_MODIFY, "dn", "cn=g,ou=groups," + ROOT);
        assertEquals(Arrays.asList("all"), list.findMatchingSyncScopeID(elsewhere));

        // For a delete, the DN alone decides. This action has no objectclass, which the u1 filter
        // requires, yet it matches users.
        Action delete = TestAction.create(Action.ACTION_TYPE_DELETE, "dn", "uid=jo," + PEOPLE);
        assertEquals(Arrays.asList("users"), list.findMatchingSyncScopeID(delete));
        // Without a DN, no scope can be ruled out, so both are returned in list order.
        Action deleteWithoutDN = TestAction.create(Action.ACTION_TYPE_DELETE);
        assertEquals(Arrays.asList("users", "all"), list.findMatchingSyncScopeID(deleteWithoutDN));

        // The users scope gives the u1 filter; u2's Or is not part of it.
        assertEquals("(&(objectclass=person)(!(nsAccountLock=*)))",
            list.getLDAPFilter(list.getSyncScope("users")));
        assertNull(list.getLDAPFilter(list.getSyncScope("all")));
        // Without arguments, only ROOT is returned, since both other bases lie under it. Asking
        // for users gives its two bases in the order they were added.
        assertEquals(Arrays.asList(ROOT), list.findSearchRoots());
        assertEquals(Arrays.asList(PEOPLE, STAFF), list.findSearchRoots(new Vector(Arrays.asList("users"))));

        // The action's existing DN is replaced in place, and the same action is returned.
        Action create = TestAction.create(Action.ACTION_TYPE_CREATE, "dn", "cn=x,o=elsewhere", "uid", "jdoe");
        assertSame(create, list.getSyncScope("users").constructOutboundCreateAction(create));
        assertEquals("uid=jdoe," + PEOPLE, create.getMetaAttributeStringValue("dn"));
        assertNull("no creation expression", list.getSyncScope("all").constructOutboundCreateAction(create));
    }

    @Test
    public void conditionTree() {
        Condition people = sampleList().getSyncScope("users").getTreeFilter("u1").getFilter();
        // The value "Person" matches "person", so values compare regardless of case.
        assertTrue(people.applyCondition(TestAction.create(Action.ACTION_TYPE_CREATE, "objectclass", "Person")));
        // The Not around Presence fails as soon as nsAccountLock exists, whatever its value.
        assertFalse("locked", people.applyCondition(
            TestAction.create(Action.ACTION_TYPE_CREATE, "objectclass", "person", "nsAccountLock", "true")));
        assertFalse("not a person", people.applyCondition(TestAction.create(Action.ACTION_TYPE_CREATE, "objectclass", "group")));

        Condition staff = sampleList().getSyncScope("users").getTreeFilter("u2").getFilter();
        assertTrue(staff.applyCondition(TestAction.create(Action.ACTION_TYPE_MODIFY, "employeeType", "STAFF")));
        assertTrue(staff.applyCondition(TestAction.create(Action.ACTION_TYPE_MODIFY, "mail", "b@example.com")));
        // The substring pattern must cover the whole value, so text after "example.com" breaks the
        // match.
        assertFalse("substring must match the whole value",
            staff.applyCondition(TestAction.create(Action.ACTION_TYPE_MODIFY, "mail", "b@example.com.evil")));
        // An action with no attributes satisfies neither branch of the Or.
        assertFalse(staff.applyCondition(TestAction.create(Action.ACTION_TYPE_MODIFY)));
        assertEquals("(|(mail=*@example.com)(employeeType=staff))", staff.toLDAPFilter());

        // Presence ignores its null value and renders as "=*".
        assertEquals("(mail=*)", cond(new Presence(), "mail", null).toLDAPFilter());
        // An And with no children yields null and not "(&)".
        assertNull("an empty And gives no filter", new And().toLDAPFilter());
    }

    @Test
    public void treeMembershipFollowsTheDN() {
        SyncScopeTreeFilter us = treeFilter("t", "c=us", null);
        assertTrue(us.isActionWithinTree(TestAction.create(Action.ACTION_TYPE_CREATE, "dn", "uid=a, C=US")));
        assertTrue(us.isActionWithinTree(TestAction.create(Action.ACTION_TYPE_CREATE, "dn", "c=us")));
        assertFalse(us.isActionWithinTree(TestAction.create(Action.ACTION_TYPE_CREATE, "dn", "uid=a,dc=us")));
        // An action without a dn is outside every tree.
        assertFalse("no dn, but a base.dn", us.isActionWithinTree(TestAction.create(Action.ACTION_TYPE_CREATE)));
    }
}
