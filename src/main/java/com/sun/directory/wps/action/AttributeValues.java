package com.sun.directory.wps.action;

import java.util.Enumeration;

/**
 * This interface describes the values of an attribute.
 */
public interface AttributeValues {
    /**
     * Gets the count of the values of this attribute.
     * @return the count of the values of this attribute
     */
    public int size();

    /**
     * Return the attribute values as strings.
     *
     * @return an enumeration of the string values
     */
    public Enumeration getStringValues();

    /**
     * Return the attribute values in an array.
     *
     * @return the attribute values in an array
     */
    public String[] getStringValueArray();

     /**
     * Return the attribute values in individual buffers.
     *
     * @return an enumeration of the byte values
     */
    public Enumeration getByteValues();

    /**
     * Return the attribute values in an array.
     *
     * @return the attribute values in an array
     */
    public byte[][] getByteValueArray();

    /**
     * Gets the name of this attribute
     * @return the name of this attribute
     **/    
    public String getName();
    
    /**
     * Sets the name of this attribute.
     * @param n the name of this attribute
     **/
    public void setName(String n);

    /**
     * Adds a value to this attribute.
     * @param v the value to add
     **/
    public void addValue(String v);
    
    /**
     * Adds a value to this attribute.
     * @param v the value to add
     **/ 
    public void addValue(byte[] v);

    /**
     * Return a String representation of the value.
     *
     * @return the String representation of the value
     */
    public String toString();
};
