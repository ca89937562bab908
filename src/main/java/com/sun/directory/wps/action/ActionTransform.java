package com.sun.directory.wps.action;

import java.io.Serializable;

/**
 * Transforms are Serializable, so every field of an implementation must be serializable too.
 */
public interface ActionTransform extends Serializable {
    /**
        Transform the input action in-place.
        @param action the action.
     */
    public void transform(Action action) throws UnrecoverableActionTransformException;
}
