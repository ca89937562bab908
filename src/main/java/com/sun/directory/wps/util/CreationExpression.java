package com.sun.directory.wps.util;

import com.sun.directory.wps.action.Action;

/**
 * Base for expressions that build a string from an Action's attribute values.
 */
public abstract class CreationExpression  {

    /**
       Attempts to return the value of a single valued attribute. First the method attempts to retrieve the
       value from the data attributes and if that fails, the method attempts to retrieve the value from the meta attributes.
       @param action The action on which to retrieve meta attributes and data attributes.
       @param attributeName The attribute whose value is to be retrieved.       
       @return String null if there is no value of attributeName in the data attributes or meta attributes, or if
               attributeName has more than one value, otherwise the single value of attributeName.
     */
    protected static String getSingleAttributeValue(Action action,String attributeName) {
	String[] attributeValues = action.getDataAttributeStringValues(attributeName);
	
	// Data attributes win. Meta attributes are read only when the data attribute is missing or has
	// no values.
	if ((attributeValues == null) || (attributeValues.length == 0)) {
	    attributeValues = action.getMetaAttributeStringValues(attributeName);
	}

	// Two or more values give null. There is no fallback to meta attributes when the data
	// attribute is multivalued.
	if ((attributeValues != null) && (attributeValues.length == 1)) {
	    return attributeValues[0];
	} else {
	    return null;
	}
    }

    /**
       Parses the expression into the parts used by eval.
     */
    protected abstract void parseCreationExpression() throws CreationExpressionException;

    /**
       Evaluates the creation expression against a passed in action.
       @param action action for which to evaluate the creation expression.
       @return The result of the creation expression, or null if no value could be found
     */
    public abstract String eval(Action action);
}
