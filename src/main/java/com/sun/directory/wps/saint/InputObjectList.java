/*
 * Collects InputObjects as repeated values of one parameter; getObjects copies them into a typed
 * array.
 */
package com.sun.directory.wps.saint;

import java.util.List;

public class InputObjectList extends SaintParamObject {
    
    public static final String PARAM_INPUT_OBJECTS = "saint.msg.input.objects";

    public void addObject(InputObject object) {
        addParameter(PARAM_INPUT_OBJECTS, object);
    }

    public InputObject[] getObjects() {
        List v = getParameterAsVector(PARAM_INPUT_OBJECTS);
        // With no objects added the array has length zero.
        InputObject[] objs = new InputObject[v.size()];
        v.toArray(objs);
        return objs;
    }
  
};
