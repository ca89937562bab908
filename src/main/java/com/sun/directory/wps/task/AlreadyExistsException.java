package com.sun.directory.wps.task;

/**
 * Class for task exception.
 *
 */
public class AlreadyExistsException extends TaskException {
    
    /**
     * Default constructor.
     */
    public AlreadyExistsException() {
        // Creates the exception with no message.
        super();
    }
        
    /**
     * Constructor.
     * @param error error message associated with the exception.
     */
    public AlreadyExistsException(String error) {
        // The message goes unchanged to TaskException.
        super(error);
    }    
}
