/*
 * Holds the filters of an object request as repeated values of one parameter.
 */
package com.sun.directory.wps.saint;

import java.util.List;

public class ObjectRequest extends SaintParamObject {

    private static final String PARAM_REQUEST_FILTERS =
        "saint.msg.getObjs.body.filters";

    public void addRequestFilter(ObjectRequestFilter filter) {
        addParameter(PARAM_REQUEST_FILTERS, filter);
    }

    public ObjectRequestFilter[] getRequestFilters() {
        List fs = getParameterAsVector(PARAM_REQUEST_FILTERS);
        // With no filters added the result is an empty array.
        return (ObjectRequestFilter[]) fs.toArray(new ObjectRequestFilter[fs.size()]);
    }
};
