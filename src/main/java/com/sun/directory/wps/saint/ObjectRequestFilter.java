/*
 * Describes one attribute comparison: an attribute name, a value and a qualifier that must be one
 * of =, !=, < or >. All three are stored as parameters under keys matching ParametersConstants.
 */
package com.sun.directory.wps.saint;

public class ObjectRequestFilter extends SaintParamObject {

    private static String PARAM_ATTR_NAME =
        "saint.msg.getObjs.body.filter.name";

    private static String PARAM_ATTR_VAL =
        "saint.msg.getObjs.body.filter.value";

    private static String PARAM_QUALIFIER =
        "saint.msg.getObjs.body.filter.qualifier";

    public ObjectRequestFilter() {}
        
    public ObjectRequestFilter(String attrName,
                               String attrValue,
                               String qualifier) {

        setAttrName(attrName);
        setAttrVal(attrValue);
        setQualifier(qualifier);
        
    }

    public void setAttrName(String attrName) {
        setParameter(PARAM_ATTR_NAME, attrName);
    }

    /**
     * Uses toString, so any stored type yields text; an unset name throws NullPointerException.
     */
    public String getAttrName() {
        return getParameter(PARAM_ATTR_NAME).toString();
    }

    public void setAttrVal(String attrVal) {
        setParameter(PARAM_ATTR_VAL, attrVal);
    }

    public String getAttrVal() {
        return getParameter(PARAM_ATTR_VAL).toString();
    }

    public void setQualifier(String qualifier) {
        // Enforced only with assertions enabled; then a null qualifier also fails here.
        assert qualifier.equals("=") || qualifier.equals("!=") ||
            qualifier.equals("<") || qualifier.equals(">");
        setParameter(PARAM_QUALIFIER, qualifier);
    }

    public String getQualifier() {
        return (String)getParameter(PARAM_QUALIFIER);
    }

    /**
     * Sets all three parts in the same order as the three-argument constructor.
     */
    public void setFilter(String attrName, String attrVal, String qualifier) {
        setAttrName(attrName);
        setAttrVal(attrVal);
        setQualifier(qualifier);
    }
}
