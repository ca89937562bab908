package com.sun.directory.wps.config.manager;

/**
 * Request
 */

public interface Request {
}
