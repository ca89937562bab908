package com.sun.directory.wps.action;

/**
 * This interface describes the operation to be performed with the values of an attribute.
 */
public interface AttributeValuesOp {
    /**
     * Operation type unspecified.
     */
    public static final int OP_TYPE_UNSPECIFIED = 0;
    
    /**
     * Add values.
     */
    public static final int OP_TYPE_ADD = 1;
    
    /**
     * Replace values (delete all, then add).
     */
    public static final int OP_TYPE_REPLACE_ALL = 2;
    
    /**
     * Delete these values.
     */
    public static final int OP_TYPE_DELETE = 3;
    
    /**
     * Delete all values.
     */
    public static final int OP_TYPE_DELETE_ALL = 4;
    
    /**
     * Lists every OP_TYPE_* value so callers can iterate over them. A new op type constant must be
     * added here as well, or loops over OP_TYPES will skip it.
     */
    public static final int[] OP_TYPES = new int [] {
        OP_TYPE_UNSPECIFIED,
        OP_TYPE_ADD,
        OP_TYPE_REPLACE_ALL,
        OP_TYPE_DELETE,
        OP_TYPE_DELETE_ALL
    };
    
    /**
     * Sets the operation type for this AttributeValuesOp.
     **/
    public void setOpType(int opType);
    
    /**
     * Gets the operation type for this AttributeValuesOp.
     **/
    public int getOpType();
    
    /**
     * Gets the attribute values.
     **/    
    public AttributeValues getAttributeValues();
    
    /**
     * Sets the attribute values.
     **/
    public void setAttributeValues(AttributeValues attributeValues);
    
    /**
     * Gets the hash of the values of this attributeValuesOp.
     **/
    public byte[] getHashOfValues();
}
