package com.sun.directory.wps.action;

import java.io.Serializable;

/**
    Local transforms are used to convert an action column name
    to its local column equivalent.
    Note that implementors of this interface should pay attention to determining
    if the action being transformed is of a type that it is interested in.
 */


public interface LocalActionTransform extends Serializable  {
    /**
        Transform the target action in-place.
        @param action the action which is the target.
        @param localAction the local action.
     */
    public void transform(Action action, Action localAction) throws UnrecoverableActionTransformException;


}
