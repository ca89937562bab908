/*
 * Builds INPUT_OBJECTS messages: setInputObjects wraps an array in an InputObjectList stored as
 * one parameter, and getInputObjects unwraps it back into an array.
 */
package com.sun.directory.wps.saint;

public class InputObjectsMessage extends SaintMsg {

    /** Message type in a String */
    static String TYPE_INPUT_OBJECTS = "INPUT_OBJECTS";

    private static final String PARAM_INPUT_OBJECT_LIST =
        "saint.msg.inputObj.list";

    public InputObjectsMessage() {
        super(TYPE_INPUT_OBJECTS);
    }

    public void setInputObjects(InputObject[] objects) {
        InputObjectList objectList = new InputObjectList();
        // A null array throws NullPointerException; an empty one still stores an empty list.
        for(int i = 0; i < objects.length; i++)
            objectList.addObject(objects[i]);
        setObjectList(objectList);
    }

    public InputObject[] getInputObjects() {
        InputObjectList list = getObjectList();
        // Null means no list was ever set, which differs from an empty array.
        if(list == null)
            return null;
        else
            return list.getObjects();
    }

    private void setObjectList(InputObjectList list) {
        setParameter(PARAM_INPUT_OBJECT_LIST, list);
    }

    private InputObjectList getObjectList() {
        return (InputObjectList) getParameter(PARAM_INPUT_OBJECT_LIST);
    }


}
