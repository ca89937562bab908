package com.sun.directory.wps.task;

/**
 * Gets input through handleInput and is created with only an output queue name.
 */
public interface CallInTask extends InTask {
        // Pass an object to the next task.
        public void handleInput(Object object);
}
