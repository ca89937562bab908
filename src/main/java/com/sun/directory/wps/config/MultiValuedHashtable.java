package com.sun.directory.wps.config;

import java.io.Serializable;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 * This class uses a hashtable to implement a multi-value table, where each
 * element contains a set of values.
 * <p>Class value behavior can be summarised as follows.</p>
 * <ul>
 * <li><b>class elements</b>: if an unique element is inserted, it becomes
 * the hashtable element. If another element is inserted, a
 * MultiValuedContainer container is created to hold the elements. If
 * yet another element is inserted, it is added to the container above.</li>
 * <li><b>element deletion</b>: if one element is removed from a multi-valued
 * element, the object keeps the same behavior. If the last element is
 * removed, the entry is deleted.</li>
 * </ul>
 */
public class MultiValuedHashtable implements Cloneable, Serializable {

    /**
     * The hash table storing all the values. Single values are stored
     * directly, several values for one key are held in a
     * MultiValuedContainer.
     */
    Hashtable values        = new Hashtable();

    /** The keys registered into this hashtable. */
    Vector    keysInOrder    = new Vector();

    /**
     * Clones this object. The table and the key list are copied,
     * the registered multi-valued containers are shared with the
     * original.
     */
    public Object clone() {
        // The clone is shallow. Adding or removing a value on a multi-valued key in either copy
        // changes the shared container seen by both. Put, or removing a single-valued key, affects
        // only one copy.
        MultiValuedHashtable clone = new MultiValuedHashtable();
        clone.values               = (Hashtable) values.clone();
        clone.keysInOrder          = (Vector) keysInOrder.clone();
        return clone;
    }

    /* =======================================================
     * SET FUNCTIONS
     * ======================================================= */

    /**
     * Sets one value for the given key. The function is named "put"
     * like a simple hashtable to point out it replaces any current
     * values.
     * @param key the key name
     * @param value the value to set
     */
    public void put(Object key, Object value) {
        // Null keys or values are ignored without error. Put replaces a whole container with one
        // value, and a replaced key keeps its original position in keysInOrder.
        if ( key == null || value == null )
            return;

        values.put(key, value);
        if ( !keysInOrder.contains(key) )
            keysInOrder.addElement(key);
    }

    /**
     * Adds another value for the given key. If the element has
     * any previous values, the key will point to a container where all
     * values will be listed.
     * @param key the key name
     * @param value the value to add
     */
    public void add(Object key, Object value) {
        if ( key == null || value == null )
            return;

        // The first value is stored bare and the second promotes the entry to a container. For
        // example add(k,"a"), add(k,"b"), add(k,"a") gives [a, b, a]; duplicates are kept.
        Object previous = values.get(key);
        if ( previous == null )
            put(key, value);
        else if ( previous instanceof MultiValuedContainer )
            ((MultiValuedContainer)previous).add(value);
        else {
            MultiValuedContainer c = new MultiValuedContainer();
            c.add(previous);
            c.add(value);
            // The key is already registered in keysInOrder, so only the table entry changes.
            values.put(key, c);
        }
    }

    /**
     * Adds another set of values for the given key.
     * @param key the key name
     * @param values the values to add
     */
    public void addAll(Object key, Collection values) {
        // A null collection is ignored; null elements inside it are skipped by add.
        if ( values == null )
            return;

        Iterator valueIter = values.iterator();
        while ( valueIter.hasNext() ) {
            Object value = valueIter.next();
            add(key, value);
        }
    }

    /* =======================================================
     * GET FUNCTIONS
     * ======================================================= */

    /**
     * Returns the values for a given key: an enumeration if the key
     * has several values, the value itself if it has only one.
     * It returns null if there is no values.
     * @param key the key name
     */
    public Object get(Object key) {
        if ( key == null )
            return null;

        Object value = values.get(key);
        if ( value == null )
            return null;

        // The return type differs by count: an Enumeration for several values, the bare value for
        // one. Callers must check with instanceof, and a stored Enumeration value cannot be told
        // apart.
        if ( value instanceof MultiValuedContainer )
            return ((MultiValuedContainer)value).elements();

        return value;
    }

    /**
     * Returns all the values for a given key in a vector.
     * It sets aside the MultiValuedContainer structure hidden
     * within the table and converts all the values into a
     * vector.
     * It returns an empty vector if the key has no values.
     * @param key the key name
     */
    public Vector getAsVector(Object key) {
        Vector vectorValues = new Vector();

        if ( key == null )
            return vectorValues;

        Object value = values.get(key);
        if ( value != null )
        {
        	// The container is copied, so changing the returned vector never changes the table. A
        	// missing key gives an empty vector, not null.
        	if ( value instanceof MultiValuedContainer )
        		vectorValues = new Vector((MultiValuedContainer)value);
        	else
        		vectorValues.add(value);
        }

        return vectorValues;
    }

    /**
     * Returns one value for a given key. This function returns
     * null if there is no defined value for this key or the key is null.
     * @param key the key name
     */
    public Object getOne(Object key) {
        if ( key == null )
            return null;

        Object value = values.get(key);
        if ( value == null )
            return null;

        // With several values this is the first one added.
        if ( value instanceof MultiValuedContainer )
            return ((MultiValuedContainer)value).firstElement();

        return value;
    }

    /**
     * Returns all the values for a given key.
     * @param key the key name
     */
    public Enumeration getAll(Object key) {
        // Unlike getAsVector, a missing or null key returns null here, not an empty result.
        if ( key == null )
            return null;

        Object value = values.get(key);
        if ( value == null )
            return null;

        // This enumerates the live container, not a copy.
        if ( value instanceof MultiValuedContainer )
            return ((MultiValuedContainer)value).elements();

        Vector v = new Vector();
        v.addElement(value);
        return v.elements();
    }

    /**
     * Returns all the values for a given key in a vector.
     * The function does exist to set aside the complexity of
     * the hidden MultiValuedContainer.
     * @param key the key name
     */
    public Vector getAllAsVector(Object key) {
        if ( key == null )
            return null;

        Object value = values.get(key);
        if ( value == null )
            return null;

        if ( value instanceof MultiValuedContainer )
            return new Vector((MultiValuedContainer)value);

        Vector v = new Vector();
        v.addElement(value);
        return v;
    }

    /**
     * Returns the number of values set for the given key or
     * 0 if there is no such value.
     * @param key the key name
     */

    public int numberOfValues(Object key) {
        if ( key == null )
            return 0;

        Object value = values.get(key);
        if ( value == null )
            return 0;

        // Duplicates are counted, e.g. [a, a] gives 2.
        if ( value instanceof MultiValuedContainer )
            return ((MultiValuedContainer)value).size();

        return 1;
    }

    /**
     * Tells whether the given value is set for the given key.
     * @param key the key name
     * @param value the value to look for
     */
    public boolean present(Object key, Object value) {
        if ( key == null || value == null )
            return false;

        Object v = values.get(key);
        if ( v == null )
        	return false;

        // Matching uses equals(), not identity.
        if ( v instanceof MultiValuedContainer )
        	return ((MultiValuedContainer)v).contains(value);
        else
        	return v.equals(value);
    }

    /* =======================================================
     * DELETE FUNCTIONS
     * ======================================================= */

    /**
     * Removes an entry regardless how many values it has.
     * @param key the key to remove
     */
    public void remove(Object key) {
        if ( key == null )
            return;

        values.remove(key);
        keysInOrder.removeElement(key);
    }

    /**
     * Removes one value for this key. If the key contains
     * only that value, the key entry will be removed.
     * @param key the key name
     * @param value the value to remove
     */
    public void remove(Object key, Object value) {
        if ( key == null || value == null )
            return;

        Object v = values.get(key);
        if ( v == null )
            return;

        if ( v instanceof MultiValuedContainer ) {
            MultiValuedContainer c = (MultiValuedContainer)v;
            // Only the first equal occurrence is removed. A container left with one value stays a
            // container; only an empty one drops the key.
            c.removeElement(value);
            if ( c.size() == 0 ) {
                values.remove(key);
                keysInOrder.removeElement(key);
            }
        }
        else {
            if ( v.equals(value) ) {
                values.remove(key);
                keysInOrder.removeElement(key);
            }
        }
    }

    /* =======================================================
     * CONSULTING FUNCTIONS
     * ======================================================= */

    /**
     * Returns the list of keys registered into this hashtable.
     */
    public Enumeration keys() {
        return keysInOrder.elements();
    }

    /** Returns the number of keys in the table. */
    public int size() {
        // This counts keys, not values. keysInOrder holds the same keys because every add and
        // remove updates both.
        return values.size();
    }

    /**
     * Return a string representation of this structure. This
     * function produces something readable by human and not
     * by machine. The format is not trimmed and therefore
     * if the value contains spaces, they won't be trimmed.
     * The char ( " ) won't be quoted into any string.
     */
    public String toString() {
        // Each value of a multi-valued key is printed as its own pair. For example k with a and b
        // gives "[ k='a'  k='b' ]".
        String s = "[";

        Enumeration keys = keysInOrder.elements();
        while (keys.hasMoreElements()) {
            Object key = keys.nextElement();
            Object v   = values.get(key);
            if ( v instanceof MultiValuedContainer ) {
                Enumeration vals = ((MultiValuedContainer)v).elements();
                while ( vals.hasMoreElements() )
                    s += (" "+key+"='"+vals.nextElement()+"' ");
            }
            else
                s += (" "+key+"='"+v+"' ");
        }

        return s+"]";
    }

    /* =======================================================
     * INTERNAL CLASS
     * ======================================================= */

    /**
     * MultiValuedContainer class is a Vector holding the values
     * of one key.
     */
    protected class MultiValuedContainer
        extends Vector
    {}

}
