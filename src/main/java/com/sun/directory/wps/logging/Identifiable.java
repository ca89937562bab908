package com.sun.directory.wps.logging;

/**
 * This interface allows WPS objects to be identified for the
 * logging infrastructure.
 */
public interface Identifiable {
/**
 * This methods returns the ID of the object.
 * @return The ID of the object.
 */
    public String getID();

/**
 * This methods returns the type of the object.
 * @return the type of the object.
 */
    public String getType();

/**
 * This methods returns a sequence number for the object.
 * The sequence number is useful when the object has been
 * released and another one was created with the same ID.
 * @return a sequence number for the object.
 */
    public long getSequenceNumber();

}
