/*
 * Contract for setting and returning a single serializable result value.
 */
package com.sun.directory.wps.config.manager;

import java.io.Serializable;

/**
 * Response
 */

public interface Response {
	public void            setResult(Serializable result);
    public Serializable    getResult();
}
