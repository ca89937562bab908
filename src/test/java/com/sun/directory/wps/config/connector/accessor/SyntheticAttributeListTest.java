/*
 * Registers synthetic attributes, each with an inbound transform that builds the attribute from
 * local attributes and an outbound transform that writes local attributes from it. The tests apply
 * both directions to TestAction actions and check the results. A transform's exception must reach
 * the caller as the very same object.
 */
package com.sun.directory.wps.config.connector.accessor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.sun.directory.wps.action.Action;
import com.sun.directory.wps.action.ActionTransform;
import com.sun.directory.wps.action.LocalActionTransform;
import com.sun.directory.wps.action.UnrecoverableActionTransformException;
import com.sun.directory.wps.config.syncscope.TestAction;
import com.sun.directory.wps.error.ErrorID;

import org.junit.Test;

/**
 * SyntheticAttributeList applies the caller's transforms of each synthetic attribute to
 * inbound and outbound actions; a transform's UnrecoverableActionTransformException reaches the
 * caller.
 */
public class SyntheticAttributeListTest {

    /** Inbound: the synthetic "fullName" from the local givenName and sn. */
    private static final ActionTransform JOIN = action -> action.addMetaAttribute("fullName",
        action.getMetaAttributeStringValue("givenName") + " " + action.getMetaAttributeStringValue("sn"));

    /** Outbound: the local givenName and sn from the synthetic fullName. */
    private static final LocalActionTransform SPLIT = (action, local) -> {
        // The fullName value must hold at least two space-separated words, as "Al Smith" does, so
        // that parts[1] exists.
        String[] parts = action.getMetaAttributeStringValue("fullName").split(" ");
        local.addMetaAttribute("givenName", parts[0]);
        local.addMetaAttribute("sn", parts[1]);
    };

    @Test
    public void transformsAreAppliedBothWays() throws Exception {
        SyntheticAttributeList list = new SyntheticAttributeList();
        list.addSyntheticAttribute(new SyntheticAttributeDescription("fullName",
            new String[] { "givenName", "sn" }, JOIN, SPLIT));
        list.addSyntheticAttribute(new SyntheticAttributeDescription("upperSn",
            new String[] { "SN" }, a -> a.addMetaAttribute("upperSn", a.getMetaAttributeStringValue("sn").toUpperCase()),
            (a, l) -> { }));
        assertEquals(2, list.getAllRequiredLocalAttributes().length);

        Action inbound = TestAction.create(Action.ACTION_TYPE_CREATE, "givenName", "Jo", "sn", "Doe");
        // Both inbound transforms write into the same action. upperSn reads the local sn, not the
        // fullName built by JOIN.
        list.applyInboundActionTransforms(inbound);
        assertEquals("Jo Doe", inbound.getMetaAttributeStringValue("fullName"));
        assertEquals("DOE", inbound.getMetaAttributeStringValue("upperSn"));

        Action outbound = TestAction.create(Action.ACTION_TYPE_MODIFY, "fullName", "Al Smith");
        Action local = TestAction.create(Action.ACTION_TYPE_MODIFY);
        // The outbound transforms read from the outbound action and write into the separate local
        // action, which receives one value per attribute.
        list.applyOutboundActionTransforms(outbound, local);
        assertArrayEquals(new String[] { "Al" }, local.getMetaAttributeStringValues("givenName"));
        assertArrayEquals(new String[] { "Smith" }, local.getMetaAttributeStringValues("sn"));
    }

    @Test
    public void aFailingTransformReachesTheCaller() {
        // The exception is created once so that assertSame can prove it reaches the caller
        // unwrapped.
        UnrecoverableActionTransformException failure =
            new UnrecoverableActionTransformException(ErrorID.CREATION_EXPRESSION_SYNTAX_ERROR_1, "x");
        SyntheticAttributeList list = new SyntheticAttributeList();
        // A description with no required local attributes is accepted.
        list.addSyntheticAttribute(new SyntheticAttributeDescription("bad", null,
            a -> { throw failure; }, SPLIT));
        try {
            list.applyInboundActionTransforms(TestAction.create(Action.ACTION_TYPE_CREATE));
            fail("the transform's exception must reach the caller");
        } catch (UnrecoverableActionTransformException ex) {
            assertSame(failure, ex);
        }
    }
}
