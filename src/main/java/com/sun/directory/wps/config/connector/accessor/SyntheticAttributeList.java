package com.sun.directory.wps.config.connector.accessor;

import com.sun.directory.wps.action.Action;
import com.sun.directory.wps.action.ActionTransform;
import com.sun.directory.wps.action.LocalActionTransform;
import com.sun.directory.wps.action.UnrecoverableActionTransformException;
import com.sun.directory.wps.config.connector.AccessorConfigObj;
import com.sun.directory.wps.flags.Flags;
import com.sun.directory.wps.util.CaseInsensitiveStringMap;
import com.sun.directory.wps.util.CaseInsensitiveStringSet;
import com.sun.directory.wps.util.Log;

import java.util.Arrays;
import java.util.Collection;
import java.util.Set;
import java.util.logging.Level;

/**
 * Holds the synthetic attribute descriptions, keyed case-insensitively by
 * synthetic attribute name.
 */
public class SyntheticAttributeList 
    extends AccessorParams
    implements AccessorConfigObj
{
    /**
     * Keys ignore case, so adding a description whose name differs only in case replaces the
     * earlier one.
     */
    private CaseInsensitiveStringMap m_nameToSyntheticAttr = new CaseInsensitiveStringMap();

    /**
     * Returns an array of SyntheticAttributeDescription's that describe the synthetic attributes and
     * the transformations needed to move between external and internal representations.
     */
    public SyntheticAttributeDescription [] getSyntheticAttributes() {
        Collection syntheticAttrs = m_nameToSyntheticAttr.values();
        SyntheticAttributeDescription [] retVal = new SyntheticAttributeDescription [0];
        // The zero-length array only supplies the element type. Each call returns a fresh array,
        // so callers may change it without affecting this list.
        retVal = (SyntheticAttributeDescription []) syntheticAttrs.toArray(retVal);
        return retVal;
    }

    public void addSyntheticAttribute(SyntheticAttributeDescription syntheticAttributeDescription) {
        // The name is taken from the description itself, so a null description throws
        // NullPointerException here.
        m_nameToSyntheticAttr.put(syntheticAttributeDescription.getSyntheticAttributeName(), syntheticAttributeDescription);
    }

    public void removeSyntheticAttribute(String syntheticAttributeName) {
        // Matched ignoring case; removing a name that is not present changes nothing.
        m_nameToSyntheticAttr.remove(syntheticAttributeName);
    }

    /**
     * Returns the name of all the synthetic attributes
     */
    public String [] getAllSyntheticAttributeNames() {
        Set syntheticAttrNames = m_nameToSyntheticAttr.keySet();
        String [] retVal = new String [0];
        retVal = (String []) syntheticAttrNames.toArray(retVal);
        return retVal;
    }

    /**
     * Returns the attribute names that all the synthetic attributes need.
     */
    public String [] getAllRequiredLocalAttributes() {
        // The case-insensitive set drops duplicates, so two attributes needing "cn" and "CN"
        // contribute one name.
        CaseInsensitiveStringSet localAttributeNames = new CaseInsensitiveStringSet();

        SyntheticAttributeDescription [] syntheticAttrs = getSyntheticAttributes();
        for (int i = 0; i < syntheticAttrs.length; i++) {
            SyntheticAttributeDescription syntheticAttr = syntheticAttrs[i];
            localAttributeNames.addAll(Arrays.asList(syntheticAttr.getLocalAttributeNames()));
        }

        String [] retVal = new String [0];
        retVal = (String []) localAttributeNames.toArray(retVal);

        return retVal;
    }
    
    /**
     * Applies synthetic action transformations to inbound actions.
     *
     * @param inboundAction the inbound action to transform.
     * @throws UnrecoverableActionTransformException a fatal error occurred while attempting to transform the action.
     */
    public void applyInboundActionTransforms(Action inboundAction) throws UnrecoverableActionTransformException {
        // Works on a snapshot array, so adding or removing attributes during the loop does not
        // affect this pass.
        SyntheticAttributeDescription [] syntheticAttrs = getSyntheticAttributes();

        for (int i = 0; i < syntheticAttrs.length; i++) {
            SyntheticAttributeDescription syntheticAttr = syntheticAttrs[i];
            ActionTransform actionTransform = syntheticAttr.getInboundTransform();
            if (Flags.DBG) {
                Log.debug.log(Level.FINER,inboundAction,"Applying inbound transformation for synthetic attribute: "+syntheticAttr.getSyntheticAttributeName());
            }
            // Transforms change the action in place, and each one sees the result of the ones
            // before it. An exception stops the remaining transforms.
            actionTransform.transform(inboundAction);
        }
    }

    /**
     * Applies synthetic action transformations to an outbound action.
     *
     * @param outboundAction the action on which the transform should be performed.
     * @param localAction the local action passed to each outbound transform.
     * @throws UnrecoverableActionTransformException a fatal error occurred while attempting to transform the action.
     */
    public void applyOutboundActionTransforms(Action outboundAction, Action localAction ) throws UnrecoverableActionTransformException {
        SyntheticAttributeDescription [] syntheticAttrs = getSyntheticAttributes();

        for (int i = 0; i < syntheticAttrs.length; i++) {
            SyntheticAttributeDescription syntheticAttr = syntheticAttrs[i];
            LocalActionTransform actionTransform = syntheticAttr.getOutboundTransform();
            if (Flags.DBG) {
                Log.debug.log(Level.FINER,outboundAction,"Applying outbound transformation for synthetic attribute: "+syntheticAttr.getSyntheticAttributeName());
            }
            // The same localAction is passed unchanged to every outbound transform, while
            // outboundAction builds up the changes in turn.
            actionTransform.transform(outboundAction,localAction);
        }
    }

}
